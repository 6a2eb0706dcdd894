// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect on an entity with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }

    /** Takes over a stronger amplifier, or a longer duration at the same amplifier. Returns whether it changed. */
    public boolean update(MobEffectInstance other) {
        // Unlike vanilla, a weaker but longer effect is dropped rather than kept hidden to resume,
        // and the flags change only with amplifier or duration.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (changed) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
        }
        return changed;
    }

    /** One tick on the entity; false once the effect has run out. */
    public boolean tick(LivingEntity entity) {
        // The entity is ignored: unlike vanilla, no per-tick action such as regeneration healing
        // is applied.
        if (duration <= 0) return false;
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect.getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
