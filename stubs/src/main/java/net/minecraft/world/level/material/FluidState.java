// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid in a block space
// (one state per fluid: source only, no levels).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    /** getType */
    public Fluid m_76152_() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    @Override
    public String toString() { return "FluidState{" + type + "}"; }
}
