/*
 * Gives a ServerLevel default helpers for the Duskveil event; every method reaches the level by
 * casting this, so the implementor must be a ServerLevel. The event-state getters and setters read
 * and write the shared DuskveilData record, fetched anew on each call. Setters change only the
 * server copy, and syncData must follow for clients to see the change. The rest wraps time,
 * weather, difficulty, game rules, command execution and broadcast messages, with time counted in
 * 24000-tick days.
 */
package com.rendavan.duskveil.core;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;

import net.minecraft.commands.CommandRuntimeException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public interface TideLevel {

    default ServerLevel level() {
        return (ServerLevel) this;
    }

    default ServerLevelAccessor levelAccessor() {
        return (ServerLevelAccessor) this;
    }

    default MinecraftServer server() {
        return this.level().m_7654_();
    }

    default ServerLevelData levelData() {
        return (ServerLevelData) this.level().m_6106_();
    }

    default boolean isTideNight() {
        return this.getSavedData().tidenight;
    }

    default void setTideNight(boolean b) {
        this.getSavedData().tidenight = b;
    }

    default boolean isTrigger() {
        return this.getSavedData().trigger;
    }

    default void setTrigger(boolean b) {
        this.getSavedData().trigger = b;
    }

    default int getEventCount() {
        return this.getSavedData().count;
    }

    default void setEventCount(int count) {
        // Rejects negatives; zero is allowed.
        if (count < 0) throw new IllegalArgumentException("Target value < 0 :" + count);
        this.getSavedData().count = count;
    }

    default void addEventCount() {
        this.addEventCount(1);
    }

    /**
     * Checks the sum before storing, so a count of 3 plus -5 throws and leaves the count at 3; a
     * sum that overflows an int to a negative value also throws.
     */
    default void addEventCount(int count) {
        if (this.getEventCount() + count < 0) throw new IllegalArgumentException("Target value < 0 :");
        this.getSavedData().count += count;
    }

    default boolean isInspected() {
        return this.getSavedData().inspected;
    }

    default void setInspected(boolean b) {
        this.getSavedData().inspected = b;
    }

    default int getNextFixDay() {
        return this.getSavedData().nextfix;
    }

    default void setNextFixDay(int i) {
        this.getSavedData().nextfix = i;
    }

    default int getLastTide() {
        return this.getSavedData().last;
    }

    default void setLastTide(int i) {
        this.getSavedData().last = i;
    }

    default int getWaveCount() {
        return this.getSavedData().wave;
    }

    default void setWaveCount(int i) {
        this.getSavedData().wave = i;
    }

    /**
     * Unlike addEventCount, this checks no lower bound, so wave can go below zero; addNextWave
     * behaves the same.
     */
    default void addWaveCount(int i) {
        this.getSavedData().wave += i;
    }

    default int getNextWave() {
        return this.getSavedData().nextwave;
    }

    default void setNextWave(int i) {
        this.getSavedData().nextwave = i;
    }

    default void addNextWave(int i) {
        this.getSavedData().nextwave += i;
    }

    /**
     * Call after one or more setters; it marks and broadcasts the whole record to all players.
     */
    default void syncData() {
        this.getSavedData().sync(this.level());
    }

    /**
     * Looks the record up anew on every call instead of caching it.
     */
    private DuskveilData getSavedData() {
        return DuskveilData.get(this.level());
    }

    default long worldTime() {
        return this.levelAccessor().m_6106_().m_6792_();
    }

    default void worldTime(long time) {
        this.level().m_8615_(time);
    }

    default int dayTime() {
        // floorMod keeps the result in 0..23999 even for negative time: 50000 gives 2000 and -1000
        // gives 23000.
        long time = Math.floorMod(this.worldTime(), 24000);
        return Math.toIntExact(time);
    }

    default void dayTime(int time) {
        // Keeps the current day and sets the time within it: on day 2, time 13000 gives 61000; a
        // time of 24000 or more carries into later days.
        this.level().m_8615_((long) this.day() * 24000L + time);
    }

    default long playTime() {
        return this.levelAccessor().m_6106_().m_6793_();
    }

    default void playTime(long value) {
        this.levelData().m_6253_(value);
    }

    default int day() {
        // floorDiv rounds down, so 50000 is day 2 and -1000 is day -1; toIntExact throws if the
        // day does not fit an int.
        return Math.toIntExact(Math.floorDiv(this.worldTime(), 24000));
    }

    default void day(int day) {
        // Jumps to the first tick of the given day, so day 3 gives 72000.
        this.level().m_8615_((long) day * 24000L);
    }

    default int worldSurface(int x, int z) {
        // Coordinates beyond 30,000,000 on either axis return 0 without querying the
        // MOTION_BLOCKING heightmap.
        if (Math.abs(x) > 3e7 || Math.abs(z) > 3e7) return 0;
        return this.levelAccessor().m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
    }

    default boolean isFullMoon() {
        // True only when m_46941_ returns 0.
        return this.levelAccessor().m_46941_() == 0;
    }

    default Brightness brightness(double x, double y, double z) {
        return new Brightness(this.levelAccessor(), BlockPos.m_274561_(x, y, z));
    }

    default Brightness brightness(BlockPos pos) {
        return new Brightness(this.levelAccessor(), pos);
    }

    /**
     * Reads block and sky light once, at construction; the fields do not follow later light
     * changes.
     */
    class Brightness {
        public final int block, sky;

        private Brightness(LevelAccessor level, BlockPos pos) {
            block = level.m_45517_(LightLayer.BLOCK, pos);
            sky = level.m_45517_(LightLayer.SKY, pos);
        }
    }

    default int getTideNightRemain() {
        // Ticks left until the configured end_time within the current day: an end of 23000 at
        // dayTime 20000 gives 3000, and the result turns negative once dayTime passes the end.
        return DuskveilConfig.SERVER.event.end_time.get() - this.dayTime();
    }

    default String dimensionID() {
        try {
            return level().m_46472_().m_135782_().toString();
        } catch (Exception e) {
            return "minecraft:overworld";
        }
    }

    default void setClearWeather(int time) {
        // The three weather setters share m_8606_: clear passes the time as the first argument
        // with both flags false, rain passes it as the second with the first flag true, and
        // thunder sets both flags true.
        this.level().m_8606_(time, 0, false, false);
    }

    default boolean raining() {
        return this.levelAccessor().m_6106_().m_6533_();
    }

    default void setRain(int time) {
        this.level().m_8606_(0, time, true, false);
    }

    default boolean thundering() {
        return this.levelAccessor().m_6106_().m_6534_();
    }

    default void setThunder(int time) {
        this.level().m_8606_(0, time, true, true);
    }

    default boolean isPeaceful() {
        return this.levelAccessor().m_46791_() == Difficulty.PEACEFUL;
    }

    default boolean isEasy() {
        return this.levelAccessor().m_46791_() == Difficulty.EASY;
    }

    default boolean isNormal() {
        return this.levelAccessor().m_46791_() == Difficulty.NORMAL;
    }

    default boolean isHard() {
        return this.levelAccessor().m_46791_() == Difficulty.HARD;
    }

    default boolean isHardcore() {
        return this.levelAccessor().m_6106_().m_5466_();
    }

    default boolean isFlat() {
        return this.level().m_8584_();
    }

    default boolean booleanRule(GameRules.Key<GameRules.BooleanValue> rule) {
        return this.levelAccessor().m_6106_().m_5470_().m_46207_(rule);
    }

    default void booleanRule(GameRules.Key<GameRules.BooleanValue> rule, boolean val) {
        // Passes the server along with the new value; the integer setter below follows the same
        // pattern.
        this.levelAccessor().m_6106_().m_5470_().m_46170_(rule).m_46246_(val, this.levelAccessor().m_7654_());
    }

    default int intRule(GameRules.Key<GameRules.IntegerValue> rule) {
        return this.levelAccessor().m_6106_().m_5470_().m_46215_(rule);
    }

    default void intRule(GameRules.Key<GameRules.IntegerValue> rule, int val) {
        this.levelAccessor().m_6106_().m_5470_().m_46170_(rule).m_151489_(val, this.levelAccessor().m_7654_());
    }

    default boolean allowCommand() {
        return this.levelData().m_5468_();
    }

    default int playerCount() {
        // Counts through ServerLifecycleHooks' current server rather than through this level's
        // server.
        return ServerLifecycleHooks.getCurrentServer().m_7416_();
    }

    default void command(String cmd) {
        // Overloads without them default to origin Vec3.f_82478_, permission level 4 and hidden
        // output, and every one ends in the Vec3, level, hidden form.
        this.command(cmd, Vec3.f_82478_, 4, true);
    }

    default void command(String cmd, int level) {
        this.command(cmd, Vec3.f_82478_, level, true);
    }

    default void command(String cmd, double x, double y, double z) {
        this.command(cmd, new Vec3(x, y, z), 4, true);
    }

    default void command(String cmd, double x, double y, double z, int level) {
        this.command(cmd, new Vec3(x, y, z), level, true);
    }

    default void command(String cmd, boolean hidden) {
        this.command(cmd, Vec3.f_82478_, 4, hidden);
    }

    default void command(String cmd, int level, boolean hidden) {
        this.command(cmd, Vec3.f_82478_, level, hidden);
    }

    default void command(String cmd, double x, double y, double z, boolean hidden) {
        this.command(cmd, new Vec3(x, y, z), 4, hidden);
    }

    default void command(String cmd, double x, double y, double z, int level, boolean hidden) {
        this.command(cmd, new Vec3(x, y, z), level, hidden);
    }

    default void command(String cmd, Vec3 pos) {
        this.command(cmd, pos, 4, true);
    }

    default void command(String cmd, Vec3 pos, int level) {
        this.command(cmd, pos, level, true);
    }

    default void command(String cmd, Vec3 pos, boolean hidden) {
        this.command(cmd, pos, 4, hidden);
    }

    default void command(String cmd, Vec3 pos, int level, boolean hidden) {
        // Returns silently when there is no server. The source starts from the server's m_129893_
        // source and takes the position and permission level, and hidden adds m_81324_. Only
        // CommandRuntimeException is caught and logged; other exceptions reach the caller.
        var server = this.levelAccessor().m_7654_();
        if (server == null) return;

        CommandSourceStack source;
        if (hidden) {
            source = getCmdSource().m_81348_(pos).m_81325_(level).m_81324_();
        } else {
            source = getCmdSource().m_81348_(pos).m_81325_(level);
        }

        try {
            server.m_129892_().m_230957_(source, cmd);
        } catch (CommandRuntimeException e) {
            Duskveil.logger(TideLevel.class).error("Failed to execute command: {}", cmd, e);
        }
    }

    private CommandSourceStack getCmdSource() {
        return this.server().m_129893_();
    }

    default void sendMessage(String message) {
        this.sendMessage(message, false);
    }

    default void sendMessage(String message, boolean isActionBar) {
        this.sendMessage(Component.m_237113_(message), isActionBar);
    }

    default void sendMessage(Component message) {
        this.sendMessage(message, false);
    }

    default void sendMessage(Component message, boolean isActionBar) {
        // Goes through the same server-wide player list that sendTitle iterates, not only this
        // level's players, passing isActionBar as the flag.
        this.level().m_7654_().m_6846_().m_240416_(message, isActionBar);
    }

    default void sendTitle(String message) {
        this.sendTitle(message, false);
    }

    default void sendTitle(String message, boolean isSubtitle) {
        this.sendTitle(Component.m_237113_(message), isSubtitle);
    }

    default void sendTitle(Component message) {
        this.sendTitle(message, false);
    }

    default void sendTitle(Component message, boolean isSubtitle) {
        Component title;
        Component subtitle;

        // Puts the message in the chosen slot and m_237119_ in the other, so a single-message call
        // still sends both packets.
        if (isSubtitle) {
            title = Component.m_237119_();
            subtitle = message;
        } else {
            title = message;
            subtitle = Component.m_237119_();
        }

        this.sendTitle(title, subtitle);
    }

    default void sendTitle(String title, String subtitle) {
        this.sendTitle(Component.m_237113_(title), Component.m_237113_(subtitle));
    }

    default void sendTitle(Component title, String subtitle) {
        this.sendTitle(title, Component.m_237113_(subtitle));
    }

    default void sendTitle(String title, Component subtitle) {
        this.sendTitle(Component.m_237113_(title), subtitle);
    }

    default void sendTitle(Component title, Component subtitle) {
        ClientboundSetTitleTextPacket setTitlePacket = new ClientboundSetTitleTextPacket(title);
        ClientboundSetSubtitleTextPacket setSubtitlePacket = new ClientboundSetSubtitleTextPacket(subtitle);

        // Each player on the server list gets the title packet and then the subtitle packet; both
        // packets are built once and shared by all players.
        this.level().m_7654_().m_6846_().m_11314_()
                .forEach(player -> {
                    player.f_8906_.m_9829_(setTitlePacket);
                    player.f_8906_.m_9829_(setSubtitlePacket);
                });
    }
}
