/*
 * When booleanRule(GameRules.f_46150_) is on, this holds the configured weather type for the rest
 * of a tide night. It sets the weather when StartedEvent fires. On each LevelIntervalEvent it
 * applies the weather again if the level's m_6531_ value has drifted more than 10 from the
 * remaining tide-night time.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.core.WeatherType;
import com.rendavan.duskveil.nl.NLHelper;
import com.rendavan.duskveil.nl.PeriodicTickEvent;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeatherController {

    private static void modify(TideLevel tide) {
        if (!tide.booleanRule(GameRules.f_46150_)) return;

        var time = tide.getTideNightRemain();
        switch (NLHelper.getEnum(WeatherType.class, DuskveilConfig.SERVER.event.weather)) {
            case CLEAR -> tide.setClearWeather(time);
            case RAIN -> tide.setRain(time);
            case THUNDER -> tide.setThunder(time);
        }
    }

    @SubscribeEvent
    public static void start(TideNightLifecycle.StartedEvent event) {
        modify(event.tideLevel());
    }

    @SubscribeEvent
    public static void tick(PeriodicTickEvent.LevelIntervalEvent event) {
        if (event.getLevel() instanceof TideLevel tide) {
            // Levels whose last tide is before the current day are skipped, so only a tide
            // recorded today is kept up.
            if (tide.getLastTide() < tide.day()) return;
            if (tide.isTideNight()) {
                var remain = tide.getTideNightRemain();
                var rain = tide.levelData().m_6531_();
                // For example, remain 3000 and m_6531_ 2985 differ by 15, so modify runs; a
                // difference of 10 or less is left alone.
                if (Math.abs(remain - rain) > 10) modify(tide);
            }
        }
    }
}
