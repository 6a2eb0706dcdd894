/*
 * Checks that /time set and /time add are refused with a chat message during a tide night and
 * leave the world time unchanged. Both commands work again when the option is off or when no night
 * is running.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /time set and /time add refused during a tide night with "Bad Time Command". */
class NoTimeTest {
    private static final String REFUSED = "[Dev] chat: The time cannot be changed during a Tide Night";

    @Test
    void timeCommandsFailDuringATideNight() {
        Host.fresh();
        Host.run("/duskveil start", "tick 1");
        long time = Host.tide().worldTime();
        List<String> out = Host.run("/time set 1000", "/time add 100");
        // Each command is refused with the same message, in order, and nothing else is printed.
        assertEquals(List.of(REFUSED, REFUSED), out);
        assertEquals(time, Host.tide().worldTime());
    }

    @Test
    void timeCommandsWorkWithTheOptionOffOrOutsideANight() {
        Host.fresh();
        Host.run("/duskveil start", "tick 1");
        Host.set(DuskveilConfig.SERVER.event.bad_time_cmd, false);
        long time = Host.tide().worldTime();
        List<String> out = Host.run("/time add 100");
        // With the option off, the time read after the night starts moves by exactly 100.
        assertTrue(out.contains("[Dev] chat: Set the time to " + (time + 100)), out::toString);
        assertEquals(time + 100, Host.tide().worldTime());

        Host.fresh();
        // Outside a night the commands apply: 13000 plus 5 gives 13005.
        out = Host.run("/time set 13000", "/time add 5");
        assertTrue(out.contains("[Dev] chat: Set the time to 13005"), out::toString);
        assertEquals(13005, Host.tide().worldTime());
    }
}
