// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a named living entity that receives messages
// (each is printed with the player's name and kept in `received`) and can sleep in a bed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.Out;

public abstract class Player extends LivingEntity {
    /** Why a bed could not be slept in. */
    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE(null),
        NOT_POSSIBLE_NOW("block.minecraft.bed.no_sleep"),
        TOO_FAR_AWAY("block.minecraft.bed.too_far_away"),
        OBSTRUCTED("block.minecraft.bed.obstructed"),
        OTHER_PROBLEM(null),
        NOT_SAFE("block.minecraft.bed.not_safe");

        private final String messageKey;

        BedSleepingProblem(String messageKey) {
            this.messageKey = messageKey;
        }

        /** The message shown to the player, or null for none. */
        public Component getMessage() {
            return messageKey == null ? null : Component.m_237115_(messageKey);
        }
    }

    private final String name;
    /** Every message this player received, as "chat: text", "actionbar: text", "title: text" or "subtitle: text". */
    public final List<String> received = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** Records and prints one message this player received ("[Name] kind: text"). */
    public void receive(String kind, Component message) {
        String text = message.getString();
        received.add(kind + ": " + text);
        Out.line("[" + name + "] " + kind + ": " + text);
    }

    /** A chat message to this player. */
    public void sendSystemMessage(Component message) {
        receive("chat", message);
    }

    /** displayClientMessage: true = action bar, false = chat. */
    public void m_5661_(Component message, boolean actionBar) {
        receive(actionBar ? "actionbar" : "chat", message);
    }

    public boolean isCreative() {
        // Always false in this stub; in the game the answer depends on the player's game mode.
        return false;
    }

    /** startSleepInBed: tries to sleep in the bed at that position, only at night (or in a thunderstorm). */
    public Either<BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        if (m_5803_() || !m_6084_()) return Either.left(BedSleepingProblem.OTHER_PROBLEM);
        if (!canSleepNow()) return Either.left(BedSleepingProblem.NOT_POSSIBLE_NOW);
        m_5802_(pos);
        return Either.right(Unit.INSTANCE);
    }

    /** Night (day time 12000 to the day's end) or thunder. */
    protected boolean canSleepNow() {
        Level level = m_9236_();
        if (level.m_6106_().m_6534_()) return true;
        long time = Math.floorMod(level.m_6106_().m_6792_(), 24000L);
        return time >= 12000;
    }

    /** A player who dies comes back at once where it is, with full health and no effects (no respawn screen). */
    @Override
    public void die() {
        if (isRemoved()) return;
        // Unlike Forge, cancelling this event changes nothing here: the player is healed either
        // way.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        removeAllEffects();
        clearFire();
        m_21153_(m_21233_());
    }

    /** A standing player's eyes are at 1.62, not at 0.85 of its height. */
    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public String toString() {
        return "Player[" + name + "]";
    }
}
