/*
 * Keeps the moblist JSON file in step with the configured key list when a server starts. The
 * static load builds a fresh instance and reads the file through MoblistHandler, or creates it if
 * absent. It then drops keys that are not in key_list, adds default entries for missing ones, and
 * posts a ReloadEvent carrying the content. Changes are written to a temporary file that then
 * replaces the real one. Each successful replace calls MoblistHandler.sync, so the handler's cache
 * matches the file. Per-entity values are read through get, which builds a MoblistHandler.Getter
 * from that cache.
 */
package com.rendavan.duskveil.config.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.JsonSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.Logger;

public class MoblistConfig {
    private final Logger logger = Duskveil.logger(this.getClass());
    private final File file = MoblistHandler.FILE;
    /**
     * Working copy of the file's object; maintain and addDefault edit it in place before write
     * serializes it.
     */
    private JsonObject content = new JsonObject();
    /**
     * Set when content differs from the file on disk. write does nothing while it is false and
     * clears it after a successful replace.
     */
    private boolean change = false;

    /**
     * Load/Create/Correct config file
     */
    @SubscribeEvent
    public static void load(@Nullable ServerStartingEvent event) {
        // The event parameter is unused and may be null, so this can also be called directly,
        // outside the event bus.
        MoblistConfig config = new MoblistConfig();
        config.load();
        // MoblistHandler.reload handles this event by calling sync, which parses the file again
        // rather than using the carried content.
        MinecraftForge.EVENT_BUS.post(new ReloadEvent(config.content));
    }

    public static class ReloadEvent extends Event {
        private final JsonObject content;
    
        private ReloadEvent(JsonObject content) {
            this.content = content;
        }
    
        public JsonObject getFileContent() {
            return content;
        }
    }


    private void load() {
        if (file.exists()) {
            // read() goes through the handler lock, but it does not refresh the handler cache;
            // sync after write does that. A file that cannot be read or parsed is left as it is.
            content = MoblistHandler.read();
            // An unreadable file leaves change false and skips maintain, so nothing is written
            // over it.
            if (content == null) content = new JsonObject();
            else this.maintain();
        }
        else {
            try {
                logger.warn("{} is inexistent, creating", DuskveilConfig.MOBLIST_PATH);
                this.create();
            }
            catch (IOException exception) {
                logger.error("Failed to create config file: ", exception);
            }
        }
    }

    /**
     * Get config value
     * 
     * @param key Entity ID
     * @return The corresponding value
     */
    public static MoblistHandler.Getter get(String key) {
        // Each call builds a new Getter from the handler cache as it stands at that moment; an
        // absent or malformed entry yields the defaults.
        return new MoblistHandler.Getter(key);
    }


    // ----- Maintain -----
    
    private void maintain() {
        // LinkedHashSet keeps key_list order and collapses duplicates, so missing keys are added
        // in list order.
        Set<String> valid = new LinkedHashSet<>(DuskveilConfig.COMMON.json.key_list.get());
        // This local flag shadows the field, so the "incorrect" warning is logged at most once per
        // maintain call; it is copied to the field at the end.
        boolean change = false;

        // Remove key not exist in valid set
        Set<String> redundant = new HashSet<>();
        // Keys are collected first and removed afterwards, because removing from content while
        // iterating its keySet would fail. For example, file keys {A, X} with key_list [A, B]
        // removes X, adds B, logs one correction warning and writes once.
        for (String jsonKey : content.keySet()) {
            if (!valid.contains(jsonKey)) {
                redundant.add(jsonKey);
                if (!change) {
                    change = true;
                    log();
                }
            }
        }

        // Remove redundant keys
        if (!redundant.isEmpty()) {            
            redundant.forEach(content::remove);
            logger.warn("Removed {} invalid keys from config.", redundant.size());
        }

        // Add missing keys
        for (String configKey : valid) {
            if (!content.has(configKey)) {
                if (!change) {
                    change = true;
                    log();
                }
                addDefault(configKey);
            }
        }

        this.change = change;
        this.write();
    }

    private void log() {
        logger.warn("{} is incorrect, correcting", DuskveilConfig.MOBLIST_PATH);
    }


    // ----- Create -----

    private void create() throws IOException {
        File dir = file.getParentFile();
        // If the directories cannot be made, no file is created and nothing is written.
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                logger.error("Failed to create parent directories for config file: {}", dir);
                return;
            }
        }
    
        // createNewFile returns false when the file already exists, and then no defaults are
        // added. The empty file it creates is later replaced by write.
        if (file.createNewFile()) {
            for (String key : DuskveilConfig.COMMON.json.key_list.get()) {
                addDefault(key);
            }

            this.change = true;
            this.write();
        }
    }

    private void addDefault(String key) {
        JsonObject entry = new JsonObject();
        JsonSetting config = DuskveilConfig.COMMON.json;

        // The {key} placeholder in the mob_id template is replaced with the lower-cased key: with
        // a template of "ns:{key}", the key "Zombie" gives "ns:zombie". Getter builds its fallback
        // the same way.
        entry.addProperty(MoblistHandler.MOB_ID, config.mob_id.get().replace("{key}", key.toLowerCase()));
        entry.addProperty(MoblistHandler.START_HIS, config.start_his.get());
        entry.addProperty(MoblistHandler.END_HIS, config.end_his.get());
        entry.addProperty(MoblistHandler.MIN_COUNT, config.min_count.get());
        entry.addProperty(MoblistHandler.MAX_COUNT, config.max_count.get());

        content.add(key, entry);
        // This warning is logged for every added key, including each key filled in by create.
        logger.warn("Missing key {}, added", key);
    }


    // ----- Write -----

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private void write() {
        if (!change) return;
        // The temporary file sits beside the target, so the later move stays within one directory.
        File temp = new File(file.getAbsolutePath() + ".tmp");
        
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            writer.write(GSON.toJson(content));
            writer.flush();
        }
        catch (IOException exception) {
            logger.error("Failed to write config file: ", exception);
            removeTemp(temp);
            return;
        }

        try {
            // ATOMIC_MOVE replaces the file in one step, so the file is never seen half-written.
            // The handler's sync runs only after the move succeeds.
            Files.move(temp.toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            logger.info("Moblist config file has been successfully updated: {}", file.toPath());

            MoblistHandler.sync();
            change = false;
        }
        catch (IOException atomicException) {
            // If the atomic move is not possible, a plain replacing move is tried instead. change
            // stays true when both moves fail.
            logger.warn("Atomic replacement failed, attempting direct replacement.");
            try {
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                MoblistHandler.sync();
                change = false;
            }
            catch (IOException exception) {
                logger.error("Failed to replace config file: ", exception);
            }
            // After a successful plain move the temporary file is gone and removeTemp does
            // nothing; after a failure it deletes the leftover.
            removeTemp(temp);
        }
    }
    
    private void removeTemp(File temp) {
        if (temp.exists() && !temp.delete()) {
            logger.error("Failed to delete temporary files: {}", temp);
        }
    }
}
