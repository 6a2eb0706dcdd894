// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: one AI behaviour a GoalSelector starts, ticks and stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: may the goal start now. */
    public abstract boolean m_8036_();

    /** canContinueToUse: by default the same test as canUse. */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** isInterruptable: may a goal with a lower priority number take its flags. */
    public boolean m_6767_() {
        return true;
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() {
        return false;
    }

    /** tick */
    public void m_8037_() {
    }

    /** setFlags: the controls this goal uses. */
    public void m_7021_(EnumSet<Flag> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
