/*
 * Serves as the Forge mod entry point. The constructor stores the new instance in a static field,
 * builds server, client and common configs from the DuskveilConfig specs and adds them to the mod
 * container, then subscribes handler classes to two buses. Lifecycle handlers go on the mod bus
 * and game handlers go on the Forge bus. Client-only handlers are registered only when the running
 * distribution is the client. getInstance hands out the stored instance, and logger builds
 * per-class log4j loggers under the mod id.
 */
package com.rendavan.duskveil;

import com.rendavan.duskveil.client.DuskveilClient;
import com.rendavan.duskveil.client.OverlayInfo;
import com.rendavan.duskveil.client.OverlayLoad;
import com.rendavan.duskveil.command.DuskveilCommand;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.data.MoblistConfig;
import com.rendavan.duskveil.config.data.MoblistHandler;
import com.rendavan.duskveil.core.DuskveilData;
import com.rendavan.duskveil.entity.EntityDriver;
import com.rendavan.duskveil.entity.StatusEffect;
import com.rendavan.duskveil.entity.gaze.GazeMechanic;
import com.rendavan.duskveil.event.EventDetector;
import com.rendavan.duskveil.event.EventManager;
import com.rendavan.duskveil.event.EventProcessor;
import com.rendavan.duskveil.event.WeatherController;
import com.rendavan.duskveil.nl.PeriodicTickEvent;
import com.rendavan.duskveil.spawner.EntityCountStats;
import com.rendavan.duskveil.spawner.SpawnerScheduler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Duskveil.MOD_ID)
public class Duskveil {
    /**
     * Also serves as the prefix of every logger name built by logger().
     */
    public static final String MOD_ID = "duskveil";
    public static final String MOD_NAME = "Tide of Duskveil Nightfall";
    public static final String VERSION = "2.3.3";
    /**
     * Holds null until the mod loader calls the constructor, so getInstance returns null before
     * that point.
     */
    private static Duskveil duskveil = null;
    public final ModConfig server_config;
    public final ModConfig client_config;
    public final ModConfig common_config;

    public Duskveil(FMLJavaModLoadingContext context) {
        // Assigned before configs and handlers are set up, so code reached during registration can
        // already call getInstance.
        duskveil = this;
        ModContainer container = context.getContainer();
        //config
        server_config = new ModConfig(ModConfig.Type.SERVER, DuskveilConfig.SERVER.spec, container, DuskveilConfig.SERVER_PATH);
        container.addConfig(server_config);
        client_config = new ModConfig(ModConfig.Type.CLIENT, DuskveilConfig.CLIENT.spec, container, DuskveilConfig.CLIENT_PATH);
        container.addConfig(client_config);
        common_config = new ModConfig(ModConfig.Type.COMMON, DuskveilConfig.COMMON.spec, container, DuskveilConfig.COMMON_PATH);
        container.addConfig(common_config);
        //register
        register(context.getModEventBus());
    }

    /**
     * @return the Mod instance
     */
    public static Duskveil getInstance() {
        return duskveil;
    }

    /**
     * @param clazz the class where the logger used
     * @return the logger of specific class
     */
    public static Logger logger(Class<?> clazz) {
        // For example, logger(Duskveil.class) yields a logger named "duskveil/Duskveil".
        return LogManager.getLogger(MOD_ID + "/" + clazz.getSimpleName());
    }

    private static void register(IEventBus mod) {
        //MOD
        mod.register(DuskveilData.NetWork.class);
        //client, on the client only: a dedicated server has none of these classes
        if (FMLEnvironment.dist.isClient()) {
            mod.register(OverlayLoad.class); //client
            mod.register(DuskveilClient.GammaOverride.class); //client
        }
        //FORGE
        IEventBus forge = MinecraftForge.EVENT_BUS;
        //core
        forge.register(DuskveilData.class);
        forge.register(DuskveilCommand.class);
        //client
        if (FMLEnvironment.dist.isClient()) {
            // OverlayLoad.reload carries no @SubscribeEvent annotation, so it is added with
            // addListener, and its event type is taken from the method parameter.
            forge.addListener(OverlayLoad::reload);
            forge.register(OverlayInfo.EntityEntry.class);
            forge.register(DuskveilClient.class);
        }
        //config
        forge.register(MoblistConfig.class);
        forge.register(MoblistHandler.class);
        //spawner
        forge.register(EntityCountStats.class);
        //event
        forge.register(EventDetector.class);
        forge.register(EventManager.class);
        forge.register(EventProcessor.class);
        forge.register(WeatherController.class);
        //lunatic
        forge.register(PeriodicTickEvent.Post.class);
        forge.register(EntityCountStats.class);
        forge.register(SpawnerScheduler.class);
        //interaction with nightfall
        forge.register(EntityDriver.class);
        forge.register(GazeMechanic.class);
        forge.register(StatusEffect.class);
    }
}
