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
    private static final IntProvider RAIN_DURATION = UniformInt.of(12000, 24000);
    private static final IntProvider THUNDER_DELAY = UniformInt.of(12000, 180000);
    private static final IntProvider THUNDER_DURATION = UniformInt.of(3600, 15600);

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
     * With doWeatherCycle on: a clear-weather time holds rain and thunder off while it counts down; else
     * the rain and thunder timers count down and toggle their weather at 0, then a new length is drawn.
     */
    private void tickWeather() {
        if (!data.m_5470_().m_46207_(GameRules.f_46150_)) return;
        int clear = data.getClearWeatherTime();
        if (clear > 0) {
            data.setClearWeatherTime(clear - 1);
            data.setRainTime(data.m_6533_() ? 0 : 1);
            data.setThunderTime(data.m_6534_() ? 0 : 1);
            data.setRaining(false);
            data.setThundering(false);
            return;
        }
        int thunder = data.getThunderTime();
        if (thunder > 0) {
            if (--thunder == 0) data.setThundering(!data.m_6534_());
        } else {
            thunder = (data.m_6534_() ? THUNDER_DURATION : THUNDER_DELAY).m_214085_(f_46441_);
        }
        data.setThunderTime(thunder);
        int rain = data.m_6531_();
        if (rain > 0) {
            if (--rain == 0) data.setRaining(!data.m_6533_());
        } else {
            rain = (data.m_6533_() ? RAIN_DURATION : f_263704_).m_214085_(f_46441_);
        }
        data.setRainTime(rain);
    }

    /** Writes this level's dirty SavedData. */
    public void save() { dataStorage.save(); }

    @Override
    public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
