/*
 * Tracks the mobs this spawner has marked with SPAWN, so the scheduler can compare their live
 * count with the mob cap. The set only exists between server start and server stop. At start it is
 * filled by scanning every level's entities; at stop it is emptied and set to null. While it is
 * null, add and clearInvalid do nothing and get returns -1. A tide-night stop event empties the
 * set but keeps it.
 */
package com.rendavan.duskveil.spawner;

import com.rendavan.duskveil.event.TideNightLifecycle;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EntityCountStats {
    @Nullable private static Set<Mob> spawned = null;

    protected static void clearInvalid() {
        if (spawned == null) return;
        // Drops every tracked mob that fails either test, so get counts only mobs passing both.
        spawned.removeIf(mob -> !mob.m_6084_() || mob.f_20919_ > 0);
    }

    protected static void add(Mob mob) {
        if (spawned == null || !mob.m_19880_().contains(SpawnerExecutor.SPAWN)) return;
        spawned.add(mob);
    }

    protected static int get() {
        // A value of -1 before start or after stop can never exceed a positive cap in
        // SpawnerScheduler.tick.
        return spawned==null ? -1 : spawned.size();
    }

    private static void clearAll() {
        if (spawned == null) return;
        spawned.clear();
    }

    @SubscribeEvent
    public static void clearAll(TideNightLifecycle.StopEvent event) {
        clearAll();
    }

    @SubscribeEvent
    public static void start(ServerStartedEvent event) {
        // The set is created before the scan so the lambda below has a set to fill.
        spawned = new HashSet<>();
        event.getServer().m_129785_().forEach(level -> {
            StreamSupport.stream(level.m_8583_().spliterator(), false)
                    .filter(entity -> entity instanceof Mob mob && mob.m_19880_().contains(SpawnerExecutor.SPAWN))
                    .forEach(entity -> spawned.add((Mob) entity));
        });
    }

    @SubscribeEvent
    public static void stop(ServerStoppingEvent event) {
        clearAll();
        // After this, add is a no-op until the next start.
        spawned = null;
    }
}
