// Stand-in for Minecraft's net.minecraft.world.level.storage.PrimaryLevelData: the world data kept in
// <world>/level.dat (time, weather and timers, difficulty, game rules); shared by all levels of a server.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

/**
 * Keeps only time, weather, difficulty, hardcore, commands and game rules, while Minecraft's class
 * also holds the spawn point, level name, game type and world generation settings.
 */
public class PrimaryLevelData implements ServerLevelData {
    private long dayTime, gameTime;
    private boolean raining, thundering;
    private int rainTime, thunderTime, clearWeatherTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean hardcore = false;
    private boolean allowCommands = true;
    private final GameRules gameRules = new GameRules();

    @Override public boolean m_5466_() { return hardcore; }
    @Override public GameRules m_5470_() { return gameRules; }
    @Override public boolean m_6533_() { return raining; }
    @Override public boolean m_6534_() { return thundering; }
    @Override public long m_6792_() { return dayTime; }
    @Override public long m_6793_() { return gameTime; }
    @Override public Difficulty getDifficulty() { return difficulty; }

    @Override public boolean m_5468_() { return allowCommands; }
    @Override public void m_6253_(long time) { this.gameTime = time; }
    @Override public int m_6531_() { return rainTime; }
    @Override public void setDayTime(long time) { this.dayTime = time; }
    @Override public void setRaining(boolean raining) { this.raining = raining; }
    @Override public void setRainTime(int time) { this.rainTime = time; }
    @Override public void setThundering(boolean thundering) { this.thundering = thundering; }
    @Override public int getThunderTime() { return thunderTime; }
    @Override public void setThunderTime(int time) { this.thunderTime = time; }
    @Override public int getClearWeatherTime() { return clearWeatherTime; }
    @Override public void setClearWeatherTime(int time) { this.clearWeatherTime = time; }
    @Override public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    /**
     * Writes just these fields, while Minecraft's tag also carries the spawn point, level name,
     * game type and a data version.
     */
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putLong("DayTime", dayTime);
        t.putLong("Time", gameTime);
        t.putBoolean("raining", raining);
        t.putInt("rainTime", rainTime);
        t.putBoolean("thundering", thundering);
        t.putInt("thunderTime", thunderTime);
        t.putInt("clearWeatherTime", clearWeatherTime);
        t.putByte("Difficulty", (byte) difficulty.getId());
        t.putBoolean("hardcore", hardcore);
        t.putBoolean("allowCommands", allowCommands);
        t.put("GameRules", gameRules.createTag());
        return t;
    }

    public static PrimaryLevelData load(CompoundTag t) {
        PrimaryLevelData d = new PrimaryLevelData();
        d.dayTime = t.getLong("DayTime");
        d.gameTime = t.getLong("Time");
        d.raining = t.getBoolean("raining");
        d.rainTime = t.getInt("rainTime");
        d.thundering = t.getBoolean("thundering");
        d.thunderTime = t.getInt("thunderTime");
        d.clearWeatherTime = t.getInt("clearWeatherTime");
        if (t.contains("Difficulty")) d.difficulty = Difficulty.byId(t.getByte("Difficulty"));
        d.hardcore = t.getBoolean("hardcore");
        if (t.contains("allowCommands")) d.allowCommands = t.getBoolean("allowCommands");
        d.gameRules.loadFromTag(t.getCompound("GameRules"));
        return d;
    }
}
