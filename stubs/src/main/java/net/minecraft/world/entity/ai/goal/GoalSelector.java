// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: runs a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    /** A registered goal with its priority and whether it is running now. */
    public static final class Entry {
        public final int priority;
        public final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public boolean isRunning() {
            return running;
        }

        /** This running goal gives way to the other only if it is interruptible and the other's priority number is lower. */
        boolean canBeReplacedBy(Entry other) {
            return goal.m_6767_() && other.priority < priority;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /** addGoal; the same goal instance is kept once. */
    public void m_25352_(int priority, Goal goal) {
        for (Entry e : entries) {
            if (e.goal == goal) return;
        }
        entries.add(new Entry(priority, goal));
    }

    /** removeGoal: stops it if running, then removes it. */
    public void m_25363_(Goal goal) {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.goal == goal && e.running) stop(e);
        }
        entries.removeIf(e -> e.goal == goal);
    }

    public List<Entry> getEntries() {
        return List.copyOf(entries);
    }

    public boolean isRunning(Goal goal) {
        for (Entry e : entries) if (e.goal == goal && e.running) return true;
        return false;
    }

    /** One tick: stop goals that can't go on, start the ones that may (lowest priority number first), tick running goals. */
    public void tick() {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }

        List<Entry> byPriority = new ArrayList<>(entries);
        byPriority.sort(Comparator.comparingInt(e -> e.priority));
        for (Entry e : byPriority) {
            if (e.running || !entries.contains(e)) continue;
            if (!flagsFree(e)) continue;
            if (!e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = lockedFlags.get(flag);
                if (holder != null && holder != e && holder.running) stop(holder);
                lockedFlags.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }

        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private boolean flagsFree(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = lockedFlags.get(flag);
            if (holder != null && holder.running && holder != e && !holder.canBeReplacedBy(e)) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        if (!e.running) return;
        e.running = false;
        lockedFlags.values().removeIf(holder -> holder == e);
        e.goal.m_8041_();
    }
}
