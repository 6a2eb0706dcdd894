// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server-side level (a Mixin target:
// ServerLevelMixin makes it a TideLevel). Ticks time, weather and entities; holds the level's SavedData.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.nio.file.Path;
import java.util.ArrayList;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** RAIN_DELAY: clear-weather length before the next rain. */
    public static final IntProvider f_263704_ = UniformInt.of(12000, 180000);

    private final ServerLevelData data;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension, server.getWorldData(), false);
        this.data = server.getWorldData();
        this.dataStorage = new DimensionDataStorage(dataFolder(server.getWorldDir(), dimension));
    }

    /** <world>/data for the overworld, <world>/DIM-1/data and <world>/DIM1/data for the nether and the end. */
    private static Path dataFolder(Path worldDir, ResourceKey<Level> dimension) {
        if (dimension == NETHER) return worldDir.resolve("DIM-1").resolve("data");
        if (dimension == END) return worldDir.resolve("DIM1").resolve("data");
        return worldDir.resolve("data");
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** isFlat: this stand-in only makes flat worlds. */
    public boolean m_8584_() { return true; }

    /** setDayTime (the day time is shared by all levels; as the game's derived level data, other dimensions don't set it). */
    public void m_8615_(long time) { if (ownsTime()) data.setDayTime(time); }

    /** setWeatherParameters(clearTime, weatherTime, raining, thundering): weatherTime sets both the rain and thunder timers. */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        data.setClearWeatherTime(clearTime);
        data.setRainTime(weatherTime);
        data.setThunderTime(weatherTime);
        data.setRaining(raining);
        data.setThundering(thundering);
    }

    /** The overworld owns the shared time and weather; the other levels only read them. */
    private boolean ownsTime() { return m_46472_() == OVERWORLD; }

    /** One tick: LevelTickEvent START, weather, game and day time, non-player entities, drop removed ones, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        if (ownsTime()) {
            tickWeather();
            data.m_6253_(data.m_6793_() + 1);
            if (data.m_5470_().m_46207_(GameRules.RULE_DAYLIGHT)) data.setDayTime(data.m_6792_() + 1);
        }
        for (Entity e : new ArrayList<>(entityList())) {
            if (!(e instanceof Player) && !e.isRemoved()) e.tick();
        }
        entityList().removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * With doWeatherCycle on: while a clear-weather time counts down it stays clear; else the weather timer counts
     * down, and at 0 the rain (with its thunder) stops for a RAIN_DELAY, or a rain of half a day starts; an unset
     * timer draws the length of the weather as it is.
     */
    private void tickWeather() {
        if (!data.m_5470_().m_46207_(GameRules.f_46150_)) return;
        int clear = data.getClearWeatherTime();
        if (clear > 0) {
            data.setClearWeatherTime(clear - 1);
            data.setRainTime(0);
            data.setRaining(false);
            data.setThundering(false);
            return;
        }
        int time = data.m_6531_();
        if (time > 0 && --time == 0) {
            data.setRaining(!data.m_6533_());
            data.setThundering(false);
        }
        // A rain here always lasts 12000 ticks, and thunder never starts on its own. Minecraft
        // draws the rain length from 12000 to 24000 and runs thunder on a timer of its own.
        if (time == 0) time = data.m_6533_() ? 12000 : f_263704_.m_214085_(f_46441_);
        data.setRainTime(time);
        data.setThunderTime(time);
    }

    /** Writes this level's dirty SavedData. */
    public void save() { dataStorage.save(); }

    @Override
    public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
