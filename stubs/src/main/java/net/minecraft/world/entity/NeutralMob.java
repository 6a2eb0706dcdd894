// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob: marks mobs that only attack when angered.
package net.minecraft.world.entity;

/**
 * This is an empty marker here. The vanilla interface declares anger-time and anger-target
 * methods.
 */
public interface NeutralMob {
}
