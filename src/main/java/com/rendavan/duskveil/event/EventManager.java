/*
 * At the END phase of each server tick, this switches the tide night on or off. Inside the
 * start_time to end_time window with the trigger set, start posts a cancellable StartingEvent. If
 * that event is not cancelled, start marks the night, counts it and posts StartedEvent with a
 * random start message. Otherwise stop posts StopEvent with a random end message and clears both
 * the tide-night and trigger flags. Each method returns at once if the tide night is already in
 * the state it would set, so calling them every tick is harmless.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.MessageType;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLHelper;
import com.rendavan.duskveil.nl.NLMath;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventManager {

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();

        if (server.m_7416_() == 0) return;
        // The level returned by m_129783_ must implement TideLevel, or this cast throws.
        TideLevel tide = (TideLevel) server.m_129783_();
        // stop is called on every tick outside the window or without a trigger, but it returns at
        // once unless a tide night is active.
        if (TimeChecker.during(tide) && tide.isTrigger()) start(tide);
        else stop(tide);
    }

    private static void start(TideLevel tide) {
        if (tide.isTideNight()) return;
        // If a listener cancels StartingEvent, post returns true. The trigger is then cleared so
        // later ticks in the window do not try again.
        if (MinecraftForge.EVENT_BUS.post(new TideNightLifecycle.StartingEvent(tide))) {
            tide.setTrigger(false);
        } else {
            tide.setTideNight(true);
            tide.addEventCount(1);

            var config = DuskveilConfig.SERVER.event;
            var cfgList = config.start_message.get();
            var index = NLMath.nextInt(0, cfgList.size() - 1);
            var message = cfgList.get(index);

            MinecraftForge.EVENT_BUS.post(new TideNightLifecycle.StartedEvent(tide, message,
                    NLHelper.getEnum(MessageType.class, config.start_mes_type)));
        }
        tide.syncData();
    }

    private static void stop(TideLevel tide) {
        if (!tide.isTideNight()) return;
        var config = DuskveilConfig.SERVER.event;

        var cfgList = config.end_message.get();
        var index = NLMath.nextInt(0, cfgList.size() - 1);
        var message = cfgList.get(index);

        // StopEvent is posted before the flags are cleared, so its listeners still see the tide
        // night as active.
        MinecraftForge.EVENT_BUS.post(new TideNightLifecycle.StopEvent(tide, message,
                NLHelper.getEnum(MessageType.class, config.end_mes_type)));

        tide.setTideNight(false);
        tide.setTrigger(false);
        tide.syncData();
    }
}
