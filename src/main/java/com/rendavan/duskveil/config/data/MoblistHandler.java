/*
 * Holds the moblist file's parsed content for lookups and checks each entry's shape before use.
 * All file parsing goes through parseFile under LOCK. sync replaces the volatile cache with a
 * fresh parse, while read returns a parse without touching the cache. Lookups read the cache
 * without locking; getSingle passes it through Inspect.whole, which requires five named fields
 * with the right primitive types. Getter then copies those fields or falls back to the JsonSetting
 * defaults.
 */
package com.rendavan.duskveil.config.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.JsonSetting;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.annotation.Nullable;

import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.Logger;

public class MoblistHandler {
    private static final Logger LOGGER = Duskveil.logger(MoblistHandler.class);
    private static final Gson GSON = new Gson();

    protected static final File FILE = new File(DuskveilConfig.MOBLIST_PATH);
    /**
     * These are the field names inside each entity's object; MoblistConfig writes entries with the
     * same names.
     */
    public static final String MOB_ID = "Mob ID";
    public static final String START_HIS = "Start History";
    public static final String END_HIS = "Stop History";
    public static final String MIN_COUNT = "Min Count";
    public static final String MAX_COUNT = "Max Count";

    /**
     * Declared volatile so a sync on one thread is seen by lookups on others. It is only ever
     * replaced whole, never edited, and is never null.
     */
    private static volatile JsonObject cache = new JsonObject();
    private static final Object LOCK = new Object();

    @SubscribeEvent
    public static void reload(MoblistConfig.ReloadEvent event) {
        // The event's content is ignored; the cache comes from a new parse of the file.
        sync();
    }

    protected static void sync() {
        synchronized (LOCK) {
            JsonObject content = MoblistHandler.parseFile();
            // A failed parse gives an empty cache, so every lookup then falls back to defaults.
            cache = content == null ? new JsonObject() : content;
        }
    }

    @Nullable
    protected static JsonObject read() {
        // Parses under the same lock as sync, so file reads through this class run one at a time.
        synchronized (LOCK) {
            return MoblistHandler.parseFile();
        }
    }

    private static JsonObject get() {
        return cache;
    }

    /**
     * A missing or blank file gives a new empty object; a file that cannot be read or parsed gives
     * null, so that it is not overwritten.
     */
    @Nullable
    private static JsonObject parseFile() {
        JsonObject empty = new JsonObject();
        // A missing file and a blank file both count as empty rather than as errors.
        if (!FILE.exists()) return empty;
    
        try {
            String content = Files.readString(FILE.toPath());
            if (content.trim().isEmpty()) return empty;
    
            JsonObject result = GSON.fromJson(content, JsonObject.class);
            // A null result from fromJson is mapped to an empty object as well.
            return result == null ? empty : result;
        } catch (IOException exception) {
            LOGGER.error("Failed to read or parse config file: {}", FILE, exception);
        } catch (JsonSyntaxException exception) {
            LOGGER.error("Failed to parse JSON in config file: {}", FILE, exception);
        }
        
        return null;
    }


    // ----- Inspect -----

    protected static class Inspect {
        /**
         * True only if the entry in full (the cache the caller read once) is an object whose five
         * fields have the expected primitive types. A number stored as a string fails.
         */
        private static boolean whole(JsonObject full, String key) {
            if (key == null || key.isEmpty()) return false;
    
            // The key must exist and map to a JSON object; a primitive or an array under the key
            // fails.
            if (!full.has(key) || !full.get(key).isJsonObject()) return false;
    
            JsonObject single = full.get(key).getAsJsonObject();
            if (single == null) return false;
    
            return string(single, MOB_ID) &&
                   number(single, START_HIS) &&
                   number(single, END_HIS) &&
                   number(single, MIN_COUNT) &&
                   number(single, MAX_COUNT);
        }

        private static boolean string(JsonObject single, String entry) {
            JsonPrimitive pri = MoblistHandler.getPrimitive(single, entry);
            if (pri == null) return false;
        
            return pri.isString();
        }
        
        private static boolean number(JsonObject single, String entry) {
            JsonPrimitive pri = MoblistHandler.getPrimitive(single, entry);
            if (pri == null) return false;
        
            return pri.isNumber();
        }
    }


    // ----- Getter -----

    @Nullable
    private static JsonPrimitive getPrimitive(JsonObject single, String entry) {
        if (single == null) return null;
    
        JsonElement element = single.get(entry);
        // Missing fields, and fields holding objects, arrays or JSON null, give null, which both
        // checks treat as failure.
        if (element == null || !element.isJsonPrimitive()) return null;
    
        return element.getAsJsonPrimitive();
    }


    private static JsonObject getSingle(String key) {
        // The volatile cache is read once into content, so the check and the extraction below use
        // the same object even if sync replaces the cache in between.
        JsonObject content = MoblistHandler.get();

        if (content != null && Inspect.whole(content, key)) return content.get(key).getAsJsonObject();
        return null;
    }

    public static class Getter {
        public final String mob_id;
        public final int start_his;
        public final int end_his;
        public final int min_count;
        public final int max_count;

        protected Getter(String key) {
            JsonObject single = MoblistHandler.getSingle(key);

            // An invalid or absent entry falls back to the JsonSetting defaults, built the same
            // way MoblistConfig.addDefault builds missing entries. An error is logged on each such
            // construction.
            if (single == null) {
                JsonSetting config = DuskveilConfig.COMMON.json;
                this.mob_id = config.mob_id.get().replace("{key}", key.toLowerCase());
                this.start_his = config.start_his.get();
                this.end_his = config.end_his.get();
                this.min_count = config.min_count.get();
                this.max_count = config.max_count.get();

                LOGGER.error("Entity {} configuration verification is invalid, use the default", key);
                return;
            }

            // Inspect.whole has already confirmed that each field is present as a string or number
            // primitive before these reads.
            this.mob_id = single.get(MOB_ID).getAsString();
            this.start_his = single.get(START_HIS).getAsInt();
            this.end_his = single.get(END_HIS).getAsInt();
            this.min_count = single.get(MIN_COUNT).getAsInt();
            this.max_count = single.get(MAX_COUNT).getAsInt();
        }
    }
}
