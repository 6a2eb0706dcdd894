// Stand-in for Minecraft's net.minecraft.tags.BlockTags: the block tags in use (the beds tag).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    private static TagKey<Block> create(String name) {
        return TagKey.create(new ResourceLocation("block"), new ResourceLocation(name));
    }

    /** BEDS: every bed block. */
    public static final TagKey<Block> f_13038_ = create("beds");
}
