// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelData: read view of a world's time,
// weather, rules and difficulty.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public interface LevelData {
    /** isHardcore */
    boolean m_5466_();

    /** getGameRules */
    GameRules m_5470_();

    /** isRaining */
    boolean m_6533_();

    /** isThundering */
    boolean m_6534_();

    /** getDayTime */
    long m_6792_();

    /** getGameTime */
    long m_6793_();

    Difficulty getDifficulty();
}
