/*
 * Builds the mod's three ForgeConfigSpec trees (server, client, common) once at class load and
 * computes their file paths inside a per-mod subfolder of the Forge config directory. Each tree
 * gets its own fresh NLConfig; its section classes add entries in constructor order, then root()
 * is called before spec() produces the final spec. reload() re-reads a file-backed ModConfig from
 * disk, binds the spec to the new data, and posts a server or client reload event on the Forge bus
 * so listeners can react. Reloading the common config posts no event.
 */
package com.rendavan.duskveil.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.nl.NLConfig;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.Logger;

public class DuskveilConfig {
    public static final String SERVER_PATH;
    public static final String CLIENT_PATH;
    public static final String COMMON_PATH;
    /**
     * Path for the JSON mob list, placed beside the three TOML files in the same subfolder.
     */
    public static final String MOBLIST_PATH;

    public static final ServerConfig SERVER;
    public static final ClientConfig CLIENT;
    public static final CommonConfig COMMON;

    static {
        final String s = File.separator;
        // The prefix ends with a separator, so for a mod ID m the server file becomes <config
        // dir>/m/m-server.toml.
        final String p = FMLPaths.CONFIGDIR.get().toString() + s + Duskveil.MOD_ID + s;

        SERVER_PATH = p + Duskveil.MOD_ID + "-server.toml";
        CLIENT_PATH = p + Duskveil.MOD_ID + "-client.toml";
        COMMON_PATH = p + Duskveil.MOD_ID + "-common.toml";
        MOBLIST_PATH = p + Duskveil.MOD_ID + "-moblist.json";

        // Paths are assigned before the specs are built because both are static finals set in this
        // one initializer; each spec uses a new NLConfig, so entries from one tree never mix into
        // another.
        SERVER = new ServerConfig(new NLConfig());
        CLIENT = new ClientConfig(new NLConfig());
        COMMON = new CommonConfig(new NLConfig());
    }

    public static class ServerConfig {
        public final EventConfig event;
        public final GazeConfig gaze;
        public final EntityConfig entity;
        public final SpawnerConfig spawner;
        public final ForgeConfigSpec spec;

        private ServerConfig(NLConfig config) {
            this.event = new EventConfig(config);
            this.gaze = new GazeConfig(config);
            this.entity = new EntityConfig(config);
            this.spawner = new SpawnerConfig(config);
            // root() is called after every section and before spec(), which builds the spec from
            // everything defined on this NLConfig so far.
            config.root();
            this.spec = config.spec();
        }
    }

    public static class ClientConfig {
        public final OverlayConfig overlay;
        public final OtherConfig other;
        public final ForgeConfigSpec spec;

        private ClientConfig(NLConfig config) {
            this.overlay = new OverlayConfig(config);
            this.other = new OtherConfig(config);
            config.root();
            this.spec = config.spec();
        }
    }

    public static class CommonConfig {
        public final JsonSetting json;
        public final CommandConfig command;
        public final ForgeConfigSpec spec;

        private CommonConfig(NLConfig config) {
            this.json = new JsonSetting(config);
            this.command = new CommandConfig(config);
            config.root();
            this.spec = config.spec();
        }
    }

    private static final Logger LOGGER = Duskveil.logger(DuskveilConfig.class);

    /**
     * Returns true only when the config is backed by a CommentedFileConfig and both loading and
     * rebinding finish without an exception; otherwise it logs the cause and returns false.
     */
    public static boolean reload(ModConfig config) {
        if (config.getConfigData() instanceof CommentedFileConfig cfg) {
            try {
                // Re-reads the file from disk into the existing CommentedFileConfig before the
                // spec is pointed at it.
                cfg.load();
                // Rebinding the spec to the freshly loaded data is what makes the ConfigValue
                // fields return the new values.
                config.getSpec().acceptConfig(cfg);
                LOGGER.info("Successfully reloaded config: {}", config.getFullPath());

                Duskveil mod = Duskveil.getInstance();
                IEventBus event = MinecraftForge.EVENT_BUS;

                // Uses identity comparison against the ModConfig objects held by the mod instance,
                // so only those exact registered objects trigger an event; the common config falls
                // through both branches and posts nothing.
                if(config == mod.server_config) {
                    event.post(new ServerConfigReloadEvent(mod.server_config));
                } else if (config == mod.client_config) {
                    event.post(new ClientConfigReloadEvent(mod.client_config));
                }

                return true;
            } catch (Exception exception) {
                // Any exception from load, rebinding or posting the event is caught here, so a bad
                // file yields false rather than propagating to the caller.
                LOGGER.error("Failed to reload config: ", exception);
                return false;
            }
        } else {
            LOGGER.error(
                    "Config data is not a {} for: {}",
                    CommentedFileConfig.class.getName(), config.getFullPath()
            );
            return false;
        }
    }

    /**
     * Posted after a successful reload of the server config, carrying the ModConfig that was
     * reloaded; the private constructor means only DuskveilConfig can create it.
     */
    public static class ServerConfigReloadEvent extends Event {
        private final ModConfig config;

        private ServerConfigReloadEvent(ModConfig config) {
            this.config = config;
        }

        public ModConfig getConfig() {
            return this.config;
        }
    }

    /**
     * Client-side counterpart of the server reload event, posted only when the reloaded object is
     * the mod's client_config.
     */
    public static class ClientConfigReloadEvent extends Event {
        private final ModConfig config;

        private ClientConfigReloadEvent(ModConfig config) {
            this.config = config;
        }

        public ModConfig getConfig() {
            return this.config;
        }
    }
}
