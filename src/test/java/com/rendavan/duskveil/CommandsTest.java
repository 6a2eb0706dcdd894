/*
 * Drives the /duskveil command tree through Host.run, as the op Dev and as a joined player Alex,
 * and reads the chat lines each one got and the console broadcast. It then checks the event count
 * and the night and trigger flags on the TideLevel. It covers feedback, refusals and failure
 * messages, and shows that switching a command off in the common config only takes effect after
 * Host.restart.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The /duskveil commands, their permission levels, feedback, failures and config switches. */
class CommandsTest {
    /**
     * A match must be exact: every printed line starts with the name of the one who received it,
     * for example "[Dev] chat: 5".
     */
    private static boolean has(List<String> out, String line) {
        return out.contains(line);
    }

    @Test
    void opRunsTheCommandsWithTheirFeedback() {
        Host.fresh();
        // The count goes from set 4 to add 2 (6) and then decrease 1 (5). Each "tick 1" lets start
        // and stop take effect on a game tick before the next line runs.
        List<String> out = Host.run("/duskveil marker", "/duskveil count set 4", "/duskveil count add 2",
                "/duskveil count decrease 1", "/duskveil count query", "/duskveil start", "tick 1",
                "/duskveil clear", "/duskveil stop", "tick 1");
        assertTrue(has(out, "[Dev] chat: Tonight is marked for a Tide Night"), out::toString);
        assertTrue(has(out, "[Dev] chat: Event count set to 6") && has(out, "[Dev] chat: Event count set to 5"));
        assertTrue(has(out, "[Dev] chat: 5"));
        assertTrue(has(out, "[Dev] chat: The Tide Night begins") && has(out, "[Dev] chat: Removed every Tide Night mob"));
        assertTrue(has(out, "[Dev] chat: The Tide Night will end"));
        // ops are told of each other's commands: the console gets the broadcast
        assertTrue(has(out, "[Server] [Dev: Event count set to 5]"));
        assertFalse(Host.tide().isTideNight());
        // start jumped to the start time; the count went up once more when the night began
        assertEquals(6, Host.tide().getEventCount());
    }

    @Test
    void permissionLevels() {
        Host.fresh();
        Host.run("/duskveil count set 3");
        // Alex is not an op, so six of these eight lines are refused: start, set, add, marker,
        // reload and gaze. Only the query answers.
        List<String> out = Host.run("join Alex", "/duskveil start", "/duskveil count set 9", "/duskveil count add 1",
                "/duskveil marker", "/duskveil reload server", "/duskveil gaze Alex", "/duskveil count query");
        // The query still prints 3, the value Dev set before Alex joined, and no refused line
        // changed the count or the trigger.
        assertEquals(6, out.stream().filter("[Alex] chat: Incorrect argument for command"::equals).count(), out::toString);
        assertTrue(has(out, "[Alex] chat: 3"));
        assertEquals(3, Host.tide().getEventCount());
        assertFalse(Host.tide().isTrigger());
        // from the console (no entity) query returns 0 and prints nothing
        Host.out.clear();
        var server = Host.console.server;
        // Run with the server's own command source, which has no entity, the query returns 0 and
        // nothing reaches the sink.
        assertEquals(0, server.m_129892_().m_230957_(server.m_129893_(), "duskveil count query"));
        assertEquals(List.of(), Host.out);
    }

    @Test
    void failures() {
        Host.fresh();
        List<String> out = Host.run("/duskveil stop", "/duskveil count set 2", "/duskveil count decrease 3",
                "/duskveil gaze Nobody", "/duskveil count set -1");
        assertTrue(has(out, "[Dev] chat: No Tide Night is running"), out::toString);
        assertTrue(has(out, "[Dev] chat: The event count cannot go below 0"));
        assertTrue(has(out, "[Dev] chat: No such player"));
        assertEquals(2, Host.tide().getEventCount());
        assertFalse(has(out, "[Dev] chat: Event count set to -1"));

        // With cmd_ignore_event off, gaze is refused outside a night; the reply is the only line
        // printed.
        Host.set(DuskveilConfig.SERVER.gaze.cmd_ignore_event, false);
        out = Host.run("/duskveil gaze Dev");
        assertEquals(List.of("[Dev] chat: Gaze can only be forced during a Tide Night"), out);

        // The second start is refused because the first one has already begun the night. Gaze on a
        // creative Dev is refused, so no line says the mobs gaze at anyone.
        out = Host.run("/duskveil start", "tick 1", "/duskveil start", "/gamemode creative", "/duskveil gaze Dev");
        assertTrue(Host.tide().isTideNight());
        assertTrue(has(out, "[Dev] chat: A Tide Night is already running"), out::toString);
        assertTrue(has(out, "[Dev] chat: Dev is in creative mode"));
        assertFalse(out.stream().anyMatch(l -> l.contains("gaze at")));
    }

    @Test
    void switchedOffCommandIsNotRegistered() {
        Host.fresh();
        // The finally block restores the configs and restarts even when an assertion fails;
        // otherwise later tests would run with start and reload missing.
        try {
            Host.set(DuskveilConfig.COMMON.command.start, false);
            Host.set(DuskveilConfig.COMMON.command.reload, false);
            // Only the switches read at start matter: Host.set alone leaves the command tree as it
            // was until the restart.
            Host.restart();
            // With start off, "/duskveil start" fails on its argument. The client reload line is
            // unknown. marker is still on and answers.
            List<String> out = Host.run("/duskveil start", "/duskveil:client reload", "/duskveil marker");
            assertTrue(has(out, "[Dev] chat: Incorrect argument for command"), out::toString);
            assertTrue(has(out, "[Dev] chat: Unknown or incomplete command, see below for error"), out::toString);
            assertTrue(has(out, "[Dev] chat: Tonight is marked for a Tide Night"));
            assertFalse(has(out, "[Dev] chat: The Tide Night begins"));
        } finally {
            Host.fresh();
            Host.restart();
        }
        // After the configs are restored and the server restarts, start is registered again.
        assertTrue(has(Host.run("/duskveil start"), "[Dev] chat: The Tide Night begins"));
        Host.fresh();
    }
}
