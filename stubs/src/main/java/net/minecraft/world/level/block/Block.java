// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block type with its hardness,
// light emission, collision, fluid and tags; it has a single state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import java.util.HashSet;
import java.util.Set;

public class Block {
    private final ResourceLocation id;
    private final float destroySpeed;
    private final int lightEmission;
    private final boolean hasCollision;
    private final Fluid fluid;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState;

    /**
     * @param destroySpeed negative = unbreakable
     * @param hasCollision false for blocks mobs walk through (air, torch, portals, fluids)
     */
    public Block(String name, float destroySpeed, int lightEmission, boolean hasCollision, Fluid fluid) {
        this.id = new ResourceLocation(name);
        this.destroySpeed = destroySpeed;
        this.lightEmission = lightEmission;
        this.hasCollision = hasCollision;
        this.fluid = fluid == null ? Fluids.EMPTY : fluid;
        this.defaultState = new BlockState(this);
    }

    /**
     * Tags are fixed in code here; Minecraft loads block tags from data packs.
     */
    @SafeVarargs
    final Block tagged(TagKey<Block>... keys) {
        tags.addAll(Set.of(keys));
        return this;
    }

    public BlockState defaultBlockState() { return defaultState; }

    public ResourceLocation getId() { return id; }

    public float getDestroySpeed() { return destroySpeed; }

    public int getLightEmission() { return lightEmission; }

    public boolean hasCollision() { return hasCollision; }

    public Fluid getFluid() { return fluid; }

    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
