// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a fluid type (empty, water, lava).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    private final ResourceLocation id;
    private final FluidState defaultState;

    public Fluid(String name) {
        this.id = new ResourceLocation(name);
        // Each fluid here has one state, while Minecraft's flowing fluids have level states.
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() { return defaultState; }

    public ResourceLocation getId() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
