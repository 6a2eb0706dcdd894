/*
 * Exercises the mob list JSON at MOBLIST_PATH. A restart with the file deleted writes one default
 * entry per key in "JSON Key List". A reload follows the key list: it keeps valid entries, adds
 * defaults for new keys and drops keys that are no longer listed. After a reload with an invalid
 * field, MoblistConfig.get returns the defaults and logs one error, and an unparsable file is left
 * as it is. The finally block restores the configs and has the file written again for later tests.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.data.MoblistConfig;
import com.rendavan.duskveil.config.data.MoblistHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/** The mob list JSON, made at server start from "JSON Key List" and kept in step with it. */
class MoblistTest {
    private static final Path FILE = Path.of(DuskveilConfig.MOBLIST_PATH);

    @Test
    void serverStartWritesTheMobListFromTheKeyList() throws Exception {
        Host.fresh();
        // Deleting the file before the restart shows that server start writes it.
        Files.deleteIfExists(FILE);
        Host.restart();
        JsonObject zombie = read().getAsJsonObject("Zombie");
        assertEquals("minecraft:zombie", zombie.get("Mob ID").getAsString());
        assertEquals(12, zombie.get("Min Count").getAsInt());
        assertEquals(24, zombie.get("Max Count").getAsInt());
        // The default key list holds only "Zombie", so only one entry is written.
        assertEquals(1, read().size());
    }

    @Test
    void nextLoadAddsAndDropsKeysAndABrokenEntryFallsBackToTheDefaults() throws Exception {
        Host.fresh();
        try {
            Host.set(DuskveilConfig.COMMON.json.key_list, List.of("Zombie", "Skeleton"));
            // The file holds a changed Zombie entry and a Creeper entry that is not in the key
            // list; Skeleton is absent.
            Files.writeString(FILE, "{\"Zombie\": {\"Mob ID\": \"minecraft:husk\", \"Start History\": 2,"
                    + " \"Stop History\": 0, \"Min Count\": 3, \"Max Count\": 4},"
                    + " \"Creeper\": {\"Mob ID\": \"minecraft:creeper\"}}");
            Host.run("/duskveil reload moblist");
            JsonObject json = read();
            // After the reload, Creeper is dropped, Skeleton is added with its defaults, and the
            // key order follows the key list.
            assertEquals(List.of("Zombie", "Skeleton"), new ArrayList<>(json.keySet()));
            assertEquals("minecraft:husk", json.getAsJsonObject("Zombie").get("Mob ID").getAsString());
            assertEquals("minecraft:skeleton", json.getAsJsonObject("Skeleton").get("Mob ID").getAsString());
            MoblistHandler.Getter kept = MoblistConfig.get("Zombie");
            // Values read from the file are kept: Start History 2, Max Count 4.
            assertEquals(2, kept.start_his);
            assertEquals(4, kept.max_count);

            // A text "Min Count" is not a number, so the entry fails its check when read.
            json.getAsJsonObject("Zombie").addProperty("Min Count", "many");
            Files.writeString(FILE, json.toString());
            Host.run("/duskveil reload moblist");
            List<String> errors = new ArrayList<>();
            Logger logger = (Logger) LogManager.getLogger("duskveil/MoblistHandler");
            // Collects the ERROR messages that the handler's logger emits while get runs; the
            // finally block detaches the appender again.
            AbstractAppender appender = new AbstractAppender("moblist-test", null, null, true, Property.EMPTY_ARRAY) {
                @Override
                public void append(LogEvent event) {
                    if (event.getLevel() == Level.ERROR) errors.add(event.getMessage().getFormattedMessage());
                }
            };
            appender.start();
            logger.addAppender(appender);
            MoblistHandler.Getter broken;
            try {
                broken = MoblistConfig.get("Zombie");
            } finally {
                logger.removeAppender(appender);
            }
            assertEquals("minecraft:zombie", broken.mob_id);
            // The whole entry falls back, including the Mob ID, although only Min Count was
            // broken.
            assertEquals(1, broken.start_his);
            assertEquals(12, broken.min_count);
            assertEquals(24, broken.max_count);
            assertEquals(List.of("Entity Zombie configuration verification is invalid, use the default"), errors);

            // Without its opening brace, the text is no longer a JSON object.
            String unreadable = json.toString().substring(1);
            Files.writeString(FILE, unreadable);
            Host.run("/duskveil reload moblist");
            assertEquals(unreadable, Files.readString(FILE)); // left as it is, not overwritten with the defaults
        } finally {
            // fresh brings back the single-key list. Deleting the file and reloading leaves a
            // default file in place.
            Host.fresh();
            Files.deleteIfExists(FILE);
            Host.run("/duskveil reload moblist");
            assertTrue(Files.exists(FILE));
        }
    }

    private static JsonObject read() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }
}
