// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the blocks the flat world and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;

/**
 * Defines only the blocks used here, unlike Minecraft's Blocks class, which defines every vanilla
 * block.
 */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("air", 0f, 0, false, null);
    public static final Block STONE = new Block("stone", 1.5f, 0, true, null);
    public static final Block GRASS_BLOCK = new Block("grass_block", 0.6f, 0, true, null);
    public static final Block BEDROCK = new Block("bedrock", -1f, 0, true, null);
    public static final Block GLOWSTONE = new Block("glowstone", 0.3f, 15, true, null);
    public static final Block WHITE_BED = new Block("white_bed", 0.2f, 0, true, null).tagged(BlockTags.f_13038_);
    /** NETHER_PORTAL */
    public static final Block f_50142_ = new Block("nether_portal", -1f, 11, false, null);
    public static final Block NETHER_PORTAL = f_50142_;
    /** END_PORTAL */
    public static final Block f_50257_ = new Block("end_portal", -1f, 15, false, null);
    public static final Block END_PORTAL = f_50257_;
    public static final Block WATER = new Block("water", 100f, 0, false, Fluids.WATER);
    public static final Block LAVA = new Block("lava", 100f, 15, false, Fluids.f_76195_);
}
