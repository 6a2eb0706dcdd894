// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid: a fluid that flows (water, lava).
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    public FlowingFluid(String name) { super(name); }
}
