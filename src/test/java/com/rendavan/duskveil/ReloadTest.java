/*
 * Edits the config files on disk, runs the reload commands and checks that the new values reach
 * play: the effect list on the next wave's mobs, the mob counts in a wave, and the client's day
 * offset in the overlay. Each test writes the file text back in a finally block so later tests
 * read the files as they were.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

/** Reload server (the effect list follows), reload moblist, and the client's reload. */
class ReloadTest {
    private static final Path SERVER = Path.of(DuskveilConfig.SERVER_PATH);
    private static final Path MOBLIST = Path.of(DuskveilConfig.MOBLIST_PATH);
    private static final Path CLIENT = Path.of(DuskveilConfig.CLIENT_PATH);

    /**
     * Replaces text in a config file and returns the text as it was before. The assertion fails
     * first if the expected default text is absent, so a changed default file is caught before any
     * edit.
     */
    private static String edit(Path file, String from, String to) throws Exception {
        String text = Files.readString(file);
        assertTrue(text.contains(from), from);
        Files.writeString(file, text.replace(from, to));
        return text;
    }

    @Test
    void reloadServerAppliesTheEditedEffectList() throws Exception {
        Host.fresh();
        // Level 2 in the list is expected to show as amplifier 1 on each mob.
        String original = edit(SERVER, "\"Status Effect List\" = []", "\"Status Effect List\" = [\"minecraft:strength|2\"]");
        try {
            assertEquals(List.of("[Dev] chat: Reloaded duskveil-server.toml", "[Server] [Dev: Reloaded duskveil-server.toml]"),
                    Host.run("/duskveil reload server"));
            WaveTest.night();
            List<Mob> mobs = WaveTest.nextWave();
            Host.run("tick 1"); // the effects come with the mobs' night goal, on their first tick
            assertFalse(mobs.isEmpty());
            for (Mob mob : mobs) assertEquals(1, mob.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        } finally {
            Files.writeString(SERVER, original);
            Host.run("/duskveil reload server");
        }
    }

    @Test
    void brokenServerFileFailsCleanly() throws Exception {
        Host.fresh();
        String original = Files.readString(SERVER);
        try {
            Files.writeString(SERVER, original + "\n[Event\n\"Start Time\" = = \n");
            List<String> out = Host.run("/duskveil reload server");
            // An unclosed TOML table makes the reload fail with the generic command error, and no
            // reload message is printed.
            assertEquals(List.of("[Dev] chat: An unexpected error occurred trying to execute that command"), out);
        } finally {
            Files.writeString(SERVER, original);
        }
        assertTrue(Host.run("/duskveil reload server").contains("[Dev] chat: Reloaded duskveil-server.toml"));
        // With the file restored, a reload succeeds again and Start Time is read back as 12500.
        assertEquals(12500, DuskveilConfig.SERVER.event.start_time.get());
    }

    @Test
    void reloadMoblistAndClient() throws Exception {
        Host.fresh();
        Host.set(DuskveilConfig.SERVER.spawner.no_baby, false); // a baby zombie would be dropped from the count
        String moblist = edit(MOBLIST, "\"Max Count\": 24", "\"Max Count\": 2");
        // Only the text returned by the first edit is kept for restoring, because the second edit
        // returns text that already holds the first change.
        edit(MOBLIST, "\"Min Count\": 12", "\"Min Count\": 2");
        String client = edit(CLIENT, "\"Day Display Offset\" = 1", "\"Day Display Offset\" = 5");
        try {
            assertTrue(Host.run("/duskveil reload moblist").contains("[Dev] chat: Reloaded duskveil-moblist.json"));
            WaveTest.night();
            assertEquals(2, WaveTest.nextWave().size());
            // the client's reload is told to the player only
            assertEquals(List.of("[Dev] chat: Reloaded duskveil-client.toml"), Host.run("/duskveil:client reload"));
            // The reloaded offset 5 shows in the overlay's time line.
            assertTrue(Host.run("render").stream().anyMatch(l -> l.contains("(Day 5)")));
        } finally {
            // Both files are restored before their reloads, so the defaults are loaded again.
            Files.writeString(MOBLIST, moblist);
            Files.writeString(CLIENT, client);
            Host.run("/duskveil reload moblist", "/duskveil:client reload");
        }
    }
}
