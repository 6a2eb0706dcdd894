// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: the fluid types.
package net.minecraft.world.level.material;

/**
 * Minecraft's separate flowing water and lava fluids are absent here.
 */
public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = new Fluid("empty");
    public static final FlowingFluid WATER = new FlowingFluid("water");
    /** LAVA */
    public static final FlowingFluid f_76195_ = new FlowingFluid("lava");
    public static final FlowingFluid LAVA = f_76195_;
}
