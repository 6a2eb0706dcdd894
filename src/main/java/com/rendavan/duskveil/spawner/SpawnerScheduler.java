/*
 * Drives mob waves during a tide night. start sets the first wave time. On each server tick's END
 * phase, tick checks that the level is in a tide night, prunes the mob count and respects the mob
 * cap. Once dayTime passes the next wave time, it sets the next one, increments the wave count,
 * syncs and posts SpawnWaveEvent. spawnWave handles that event by calling SpawnerExecutor.spawn
 * for every player unless the level is peaceful. stop sets the next wave to -1, and tick's
 * nextWave > 0 check then blocks waves until start runs again.
 */
package com.rendavan.duskveil.spawner;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.SpawnerConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.event.TideNightLifecycle;
import com.rendavan.duskveil.nl.NLMath;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SpawnerScheduler {
    @SubscribeEvent
    public static void spawnWave(SpawnWaveEvent event) {
        TideLevel tide = event.tideOverworld();

        if (tide.isPeaceful()) return;

        tide.server().m_6846_().m_11314_().forEach(SpawnerExecutor::spawn);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Filtering on END makes the body run once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server.m_7416_() == 0) return;

        // Wave timing is read from m_129783_ only, which is cast to TideLevel.
        TideLevel tide = (TideLevel) server.m_129783_();
        if (!tide.isTideNight()) return;

        EntityCountStats.clearInvalid();
        SpawnerConfig config = DuskveilConfig.SERVER.spawner;
        // A cap of 0 or less disables the limit; with a cap of 50, 51 tracked mobs skip the tick.
        // nextWave is not advanced then, so a due wave fires as soon as the count drops.
        if (EntityCountStats.get() > config.mob_cap.get() && config.mob_cap.get() > 0) return;

        // The comparison is strict, and a nextWave of -1 after stop never fires.
        if (tide.dayTime() > tide.getNextWave() && tide.getNextWave() > 0) {
            int nextWave = tide.dayTime() + randomInterval(config);
            tide.setNextWave(nextWave);
            tide.addWaveCount(1);
            tide.syncData();

            // The new absolute next-wave time is passed as the event's interval.
            MinecraftForge.EVENT_BUS.post(new SpawnWaveEvent(tide, nextWave, tide.getWaveCount()));
        }
    }

    /**
     * Decides the moment (relative to world time) of next wave spawning.
     * */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void start(TideNightLifecycle.StartingEvent event) {
        // This handler runs at HIGHEST priority; if the event is already canceled, no wave time is
        // set.
        if (event.isCanceled()) return;

        SpawnerConfig config = DuskveilConfig.SERVER.spawner;
        int cfgDelay = config.first_delay.get();
        int defDelay = randomInterval(config);
        // A negative first_delay falls back to a random interval; 0 makes the first wave due as
        // soon as dayTime moves past the start time.
        int delay = cfgDelay < 0 ? defDelay : cfgDelay;

        TideLevel tide = event.tideLevel();
        tide.setNextWave(tide.dayTime() + delay);
        tide.syncData();
    }

    @SubscribeEvent
    public static void stop(TideNightLifecycle.StopEvent event) {
        TideLevel tide = event.tideLevel();
        // The -1 keeps tick from firing waves until start sets a new time.
        tide.setNextWave(-1);
        tide.setWaveCount(0);
        tide.syncData();
    }

    private static int randomInterval(SpawnerConfig config) {
        return NLMath.nextInt(config.min_interval.get(), config.max_interval.get());
    }
}
