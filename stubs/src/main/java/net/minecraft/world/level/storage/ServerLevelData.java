// Stand-in for Minecraft's net.minecraft.world.level.storage.ServerLevelData: the server's writable
// world data (time, weather timers, commands allowed).
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface ServerLevelData extends LevelData {
    /** getAllowCommands */
    boolean m_5468_();

    /** setGameTime */
    void m_6253_(long time);

    /** getRainTime: ticks left until rain toggles. */
    int m_6531_();

    void setDayTime(long time);

    void setRaining(boolean raining);

    void setRainTime(int time);

    void setThundering(boolean thundering);

    int getThunderTime();

    void setThunderTime(int time);

    int getClearWeatherTime();

    void setClearWeatherTime(int time);

    void setDifficulty(Difficulty difficulty);
}
