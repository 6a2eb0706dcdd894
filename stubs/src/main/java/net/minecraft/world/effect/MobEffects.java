// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla status effects the stand-in knows.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance");
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility");
    public static final MobEffect JUMP = new MobEffect("jump_boost");
    public static final MobEffect ABSORPTION = new MobEffect("absorption");
}
