/*
 * This handles the tide-night lifecycle events by recording days, announcing the start and end
 * messages in the configured form, and running configured commands. On start it stores the current
 * day as the last tide. On stop it moves the next fixed day forward when fixed-day scheduling is
 * used, can remove every spawned mob, and runs the end commands. clearMob walks every server level
 * and discards entities that carry the SpawnerExecutor.SPAWN tag.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.nl.NLComponent;
import com.rendavan.duskveil.spawner.SpawnerExecutor;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventProcessor {

    @SubscribeEvent
    public static void start(TideNightLifecycle.StartedEvent event) {
        var tide = event.tideLevel();
        // EventDetector compares this day when it reschedules the fix day, and WeatherController
        // uses it to decide whether to act.
        tide.setLastTide(tide.day());
        tide.syncData();

        var message = event.getMessage();
        switch (event.messageType()) {
            case TITLE -> tide.sendTitle(message);
            case SUBTITLE -> tide.sendTitle(message, true);
            // Only the chat form is coloured dark red; the stop handler sends chat messages plain.
            case CHAT -> tide.sendMessage(NLComponent.line(message).darkRed());
            case ACTIONBAR -> tide.sendMessage(NLComponent.line(message), true);
        }

        DuskveilConfig.SERVER.event.start_cmd.get().forEach(cmd -> tide.command(cmd, true));
    }

    @SubscribeEvent
    public static void stop(TideNightLifecycle.StopEvent event) {
        var tide = event.tideLevel();

        var config = DuskveilConfig.SERVER.event;
        // If the tide that just ended was on or after the scheduled fix day, the next one is set
        // fix_day days from today; for example, fix_day 8 on day 18 gives day 26. A chance trigger
        // before the fix day leaves the schedule alone.
        if (tide.getLastTide() >= tide.getNextFixDay() && !config.full_moon.get()) {
            tide.setNextFixDay(DuskveilConfig.SERVER.event.fix_day.get() + tide.day());
            tide.syncData();
        }

        var message = event.getMessage();
        switch (event.messageType()) {
            case TITLE -> tide.sendTitle(message);
            case SUBTITLE -> tide.sendTitle(message, true);
            case CHAT -> tide.sendMessage(message);
            case ACTIONBAR -> tide.sendMessage(message, true);
        }

        if (config.despawn.get()) clearMob(tide.level());
        config.end_cmd.get().forEach(cmd -> tide.command(cmd, true));
    }

    // Removes every entity tagged as spawned by this mod, in all levels
    public static void clearMob(ServerLevel level) {
        level.m_7654_().m_129785_().forEach(lvl -> {
            // Tagged entities are first collected into a set, skipping null entries, and discarded
            // afterwards, so the level's entity iterable is not changed while it is being walked.
            var tagged = StreamSupport.stream(lvl.m_8583_().spliterator(), false)
                    .filter(Objects::nonNull)
                    .filter(entity -> entity.m_19880_().contains(SpawnerExecutor.SPAWN))
                    .collect(Collectors.toSet());
            tagged.forEach(Entity::m_146870_);
        });
    }
}
