package com.rendavan.duskveil.spawner;

import com.rendavan.duskveil.core.TideLevel;

import net.minecraftforge.eventbus.api.Event;

/**
 * An event that will be posted when a wave of mobs will be spawned. This event
 * does not have results, nor does it be cancelable.
 * */
public class SpawnWaveEvent extends Event {
    /**
     * Posted just after the wave counter is raised, so wave is already the new count.
     */
    private final TideLevel tide;
    private final int interval;
    private final int wave;

    protected SpawnWaveEvent(TideLevel tide, int interval, int wave) {
        this.tide = tide;
        this.interval = interval;
        this.wave = wave;
    }

    @SuppressWarnings("unused")
    public TideLevel tideOverworld() {
        return this.tide;
    }

    /** @return The next moment (relative to world time) of next wave spawning. */
    @SuppressWarnings("unused")
    public int getNextWaveInterval() {
        // Absolute day time of the next wave, not the gap.
        return this.interval;
    }

    /** @return The wave count when creating this event. */
    @SuppressWarnings("unused")
    public int getWaveCount() {
        return this.wave;
    }
}
