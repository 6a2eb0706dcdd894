/*
 * Runs the world clock through triggered nights and checks when they start and end, the start and
 * end messages and how they are shown, the configured commands, and whether the mod's mobs despawn
 * at the end. Most tests turn on the dimension whitelist to keep waves out.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EventConfig;
import com.rendavan.duskveil.core.TideLevel;

import java.util.List;

import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** A triggered night starts past "Start Time" and ends past "End Time". */
class TideNightTest {
    private static final EventConfig EVENT = DuskveilConfig.SERVER.event;

    @Test
    void triggeredNightStartsWithItsMessageAndEnds() {
        Host.fresh();
        Host.set(EVENT.start_message, List.of("Tide rises"));
        Host.set(EVENT.end_message, List.of("Tide ebbs"));
        Host.set(DuskveilConfig.SERVER.spawner.dim_whitelist, true); // no waves
        TideLevel tide = Host.tide();
        Host.run("tick 12400"); // day 0 is a full moon, but it is not "Start Time" yet
        assertFalse(tide.isTideNight());
        // Another 300 ticks pass Start Time, so the night starts and the count query reports the
        // first night.
        List<String> out = Host.run("tick 300", "/duskveil count query");
        assertTrue(tide.isTideNight());
        assertTrue(out.contains("[Dev] chat: Tide rises"), out::toString);
        assertEquals("[Dev] chat: 1", out.get(out.size() - 1));
        // 11000 more ticks reach 23700, where the night is over and the end message is sent.
        out = Host.run("tick 11000");
        assertFalse(tide.isTideNight());
        assertTrue(out.contains("[Dev] chat: Tide ebbs"), out::toString);
    }

    @Test
    void startMessageComesInItsDisplayType() {
        for (String type : List.of("TITLE", "SUBTITLE", "ACTIONBAR", "NONE")) {
            Host.fresh();
            Host.set(EVENT.start_message, List.of("Tide rises"));
            Host.set(EVENT.start_mes_type, type);
            Host.set(DuskveilConfig.SERVER.spawner.dim_whitelist, true); // no waves
            Host.run("tick 12700");
            // Each display type shows up in Dev's received list with the type in lower case as
            // prefix, and NONE sends nothing.
            List<String> expected = type.equals("NONE") ? List.of() : List.of(type.toLowerCase() + ": Tide rises");
            assertEquals(expected, Host.dev().received, type);
        }
    }

    @Test
    void commandsRunAsTheServerAndModMobsDespawnAtTheEnd() {
        Host.fresh();
        // Guest ends up in creative though it is not an op and is the current player, so the start
        // command did not run as that player.
        Host.set(EVENT.start_cmd, List.of("gamemode creative Guest"));
        Host.set(EVENT.end_cmd, List.of("duskveil count add 5"));
        Host.set(EVENT.despawn, true);
        Host.run("join Guest"); // now the current player, not an op
        Host.run("tick 13800"); // the night started and its first wave came
        assertEquals(GameType.CREATIVE, Host.console.player("Guest").f_8941_.getGameModeForPlayer());
        assertFalse(Host.tagged().isEmpty());
        Host.run("tick 10000");
        // The night counted 1 and the end command added 5.
        assertEquals(6, Host.tide().getEventCount());
        assertTrue(Host.tagged().isEmpty());

        Host.fresh(); // "Despawn on End" off: the mobs stay
        Host.run("tick 13800", "tick 10000");
        assertFalse(Host.tide().isTideNight());
        assertFalse(Host.tagged().isEmpty());
    }
}
