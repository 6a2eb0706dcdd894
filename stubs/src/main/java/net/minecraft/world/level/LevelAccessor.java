// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (with the LevelReader / LevelTimeAccess /
// BlockAndTintGetter members the mod calls): what can be asked of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor extends BlockGetter {
    /** getDifficulty */
    Difficulty m_46791_();

    /** getLevelData */
    LevelData m_6106_();

    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);

    /** getServer: null on the client. */
    MinecraftServer m_7654_();

    /** getBrightness: raw block or sky light, 0..15. */
    int m_45517_(LightLayer layer, BlockPos pos);

    /** getHeight: first free y above the column's top block of that heightmap. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** getRandom */
    RandomSource m_213780_();

    /** getMoonPhase: 0..7, 0 = full moon; a new phase each 24000 ticks of day time. */
    default int m_46941_() {
        return (int) Math.floorMod(Math.floorDiv(m_6106_().m_6792_(), 24000L), 8L);
    }
}
