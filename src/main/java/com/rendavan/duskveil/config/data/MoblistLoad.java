/*
 * Reloads the mob list by calling MoblistConfig.load with null, once when the server starts and
 * again whenever the common config spec is reloaded.
 */
package com.rendavan.duskveil.config.data;

import com.rendavan.duskveil.config.DuskveilConfig;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class MoblistLoad {
    @SubscribeEvent
    public static void serverStart(ServerStartingEvent event) {
        MoblistConfig.load(null);
    }

    @SubscribeEvent
    public static void configReload(ModConfigEvent.Reloading event) {
        // The identity comparison with the common spec skips reloads of any other config.
        if (event.getConfig().getSpec() == DuskveilConfig.COMMON.spec) { MoblistConfig.load(null); }
    }
}
