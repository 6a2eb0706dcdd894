// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla status effects the stand-in knows.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed", true)
            .addAttributeModifier(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness", false)
            .addAttributeModifier(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength", true)
            .addAttributeModifier(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance", true);
    public static final MobEffect REGENERATION = new MobEffect("regeneration", true) {
        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier, int duration) {
            int interval = Math.max(1, 50 >> amplifier);
            if (duration % interval == 0 && entity.getHealth() < entity.m_21233_()) entity.heal(1.0F);
        }
    };
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance", true);
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = new MobEffect("slow_falling", true);
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility", true);
    public static final MobEffect JUMP = new MobEffect("jump_boost", true);
    public static final MobEffect ABSORPTION = new MobEffect("absorption", true) {
        @Override
        public void addAttributeModifiers(LivingEntity entity, int amplifier) {
            entity.m_7911_(Math.max(entity.getAbsorptionAmount(), 4.0F * (amplifier + 1)));
        }

        @Override
        public void removeAttributeModifiers(LivingEntity entity, int amplifier) {
            entity.m_7911_(Math.max(0.0F, entity.getAbsorptionAmount() - 4.0F * (amplifier + 1)));
        }
    };
}
