package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.ServerLevelData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** "Weather Change" holds for the rest of a tide night while doWeatherCycle is on. */
class WeatherTest {
    @Test
    void rainIsSetForTheRestOfTheNightAndKept() {
        night("RAIN");
        TideLevel tide = Host.tide();
        assertTrue(tide.raining() && !tide.thundering());
        // The rain lasts as long as the rest of the tide night, within 10 ticks.
        assertEquals(tide.getTideNightRemain(), data().m_6531_(), 10);
        Host.tide().level().m_8606_(20000, 0, false, false); // the weather is changed during the night
        // After 100 ticks the rain must be back, its time again matching the rest of the night.
        Host.run("tick 100");
        assertTrue(tide.raining());
        assertEquals(tide.getTideNightRemain(), data().m_6531_(), 10);
    }

    @Test
    void clearAndThunderAreSetAndNothingChangesWithoutTheWeatherCycle() {
        night("THUNDER");
        assertTrue(Host.tide().raining() && Host.tide().thundering());
        // Rain before the CLEAR night, so the check below shows the weather was really cleared.
        Host.tide().setRain(20000);
        night("CLEAR");
        assertFalse(Host.tide().raining());
        assertEquals(Host.tide().getTideNightRemain(), data().getClearWeatherTime(), 10);

        // With this rule off, a THUNDER night must leave the clear sky as it is.
        Host.tide().booleanRule(GameRules.f_46150_, false);
        night("THUNDER");
        assertFalse(Host.tide().raining() || Host.tide().thundering());
    }

    @AfterEach
    void clearSky() {
        // Each test starts with the rule on and a clear sky.
        Host.tide().booleanRule(GameRules.f_46150_, true);
        Host.tide().level().m_8606_(0, 0, false, false);
        Host.fresh(); // the config files are saved when a value is set
    }

    /** A fresh tide night with the given "Weather Change", a little past its start. */
    private static void night(String weather) {
        Host.fresh();
        Host.set(DuskveilConfig.SERVER.event.weather, weather);
        Host.set(DuskveilConfig.SERVER.spawner.dim_whitelist, true); // no waves
        Host.run("tick 12700");
        assertTrue(Host.tide().isTideNight());
    }

    private static ServerLevelData data() {
        return Host.tide().levelData();
    }
}
