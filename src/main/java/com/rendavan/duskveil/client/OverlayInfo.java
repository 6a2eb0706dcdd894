/*
 * Builds the text components shown by the overlay. Fps, Time and Pos compute their text fresh on
 * every get() call. EntityEntry instead keeps counts in a single shared instance that its client
 * tick handler refreshes and get() reads, so the displayed counts can lag behind the world. Time
 * derives a clock and a day number from world time, where tick 0 of a day reads 06:00. The shared
 * helpers at the end fetch the client player and its level and return null when no player exists.
 */
package com.rendavan.duskveil.client;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.OverlayConfig;
import com.rendavan.duskveil.nl.NLComponent;
import com.rendavan.duskveil.nl.NLMath;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * classes used to generate info into overlay
 */
public final class OverlayInfo {
    /**
     * Shorthand that pairs literal text with one formatting color through NLComponent.of.
     */
    private final static BiFunction<String, ChatFormatting, Component> TEXT = NLComponent::of;

    protected static class Fps {
        protected static Component get() {
            int fps = Minecraft.m_91087_().m_260875_();
            return TEXT.apply(fps + " FPS", color(fps));
        }

        private static ChatFormatting color(int fps) {
            // The first matching threshold wins; for example, 15 FPS is GOLD, 29 is YELLOW and 30
            // or above is GREEN.
            if (fps < 5) return ChatFormatting.DARK_RED;
            else if (fps < 10) return ChatFormatting.RED;
            else if (fps < 20) return ChatFormatting.GOLD;
            else if (fps < 30) return ChatFormatting.YELLOW;
            return ChatFormatting.GREEN;
        }
    }

    protected static class Time {
        protected static Component get() {
            return Component.m_237119_()
                    .m_7220_(Component.m_237115_("duskveil.overlay.time").m_130940_(ChatFormatting.YELLOW))
                    .m_7220_(TEXT.apply(hour() + ":" + minute(), ChatFormatting.GREEN))
                    .m_7220_(TEXT.apply(" (Day " + day() + ")", ChatFormatting.DARK_AQUA));
        }

        private static int day() {
            Level level = level();
            // Returns -1 when there is no player, and day_offset is not added in that case.
            if (level == null) return -1;
            // floorDiv by 24000 counts whole days; for example, a world time of 50000 gives day 2
            // before day_offset is added; toIntExact throws if the day count exceeds the int
            // range.
            int day = Math.toIntExact(Math.floorDiv(worldTime(level), 24000));
            return day + DuskveilConfig.CLIENT.overlay.day_offset.get();
        }

        private static String hour() {
            // One hour is 1000 ticks; for example, a day time of 18000 gives hour 18, which shifts
            // to (18+6) mod 24 = 0 and shows as "00".
            int hour = Math.floorDiv(time(), 1000); //starts at 6 a.m.
            int mHour = Math.floorMod(hour + 6, 24);
            return format(mHour);
        }

        private static String minute() {
            int remain = Math.floorMod(time(), 1000);
            // Scales the 1000 ticks of an hour to 60 minutes (60/1000 = 3/50); for example, a
            // remainder of 500 gives 30.
            int minute = remain * 3 / 50;
            return format(minute);
        }

        private static String format(int result) {
            // Pads single digits to two characters, so 5 becomes "05".
            return result < 10 ? "0" + result : String.valueOf(result);
        }

        private static int time() {
            return OverlayInfo.dayTime(level());
        }
    }

    protected static class Pos {
        protected static Component get() {
            // The camera_pos setting chooses the camera position over the player position.
            String format = DuskveilConfig.CLIENT.overlay.camera_pos.get() ? cam() : pos();
            return Component.m_237119_()
                    .m_7220_(Component.m_237115_("duskveil.overlay.pos").m_130940_(ChatFormatting.YELLOW))
                    .m_7220_(TEXT.apply(format, ChatFormatting.GOLD));
        }

        private static String pos() {
            Player player = player();
            // Shows the literal "NULL" when there is no player.
            if (player == null) return "NULL";
            Vec3 position = player.m_20182_();
            return format(position.f_82479_, position.f_82480_, position.f_82481_);
        }

        private static String cam() {
            Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            return format(camera.f_82479_, camera.f_82480_, camera.f_82481_);
        }

        private static String format(double x, double y, double z) {
            int places = DuskveilConfig.CLIENT.overlay.pos_decimal_places.get();
            // The %% escapes survive the first format; for example, 2 places gives "X: %.2f, Y:
            // %.2f, Z: %.2f", and that string then formats the coordinates.
            String string = String.format("X: %%.%df, Y: %%.%df, Z: %%.%df", places, places, places);
            return String.format(string, x, y, z);
        }
    }

    /**
     * data store, assign value by events
     */
    public static class EntityEntry {
        protected static Component get() {
            if (COUNTER == null) return Component.m_237119_();
            return Component.m_237119_()
                    .m_7220_(Component.m_237115_("duskveil.overlay.entity").m_130940_(ChatFormatting.YELLOW))
                    .m_7220_(TEXT.apply(String.valueOf(COUNTER.entity), ChatFormatting.AQUA))
                    .m_7220_(TEXT.apply(", M: ", ChatFormatting.YELLOW))
                    .m_7220_(TEXT.apply(String.valueOf(COUNTER.enemy), ChatFormatting.RED))
                    .m_7220_(TEXT.apply(", I: ", ChatFormatting.YELLOW))
                    .m_7220_(TEXT.apply(String.valueOf(COUNTER.item), ChatFormatting.LIGHT_PURPLE));
        }

        /**
         * The three counters query the same box: this one takes the whole list the level returns,
         * while the others filter it to Enemy or ItemEntity instances.
         */
        private static int entity(Level level, AABB area) {
            return level.m_45933_(null, area).size();
        }

        private static int enemy(Level level, AABB area) {
            return level.m_6249_(null, area, entity -> entity instanceof Enemy).size();
        }

        private static int item(Level level, AABB area) {
            return level.m_6249_(null, area, entity -> entity instanceof ItemEntity).size();
        }

        /**
         * The only instance, created with the class; tick() writes it and get() reads it, and
         * every count stays 0 until the first recalculation.
         */
        private static final EntityEntry COUNTER = new EntityEntry();
        private int entity = 0;
        private int enemy = 0;
        private int item = 0;

        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent event) {
            //pre stage
            if (event.phase == TickEvent.Phase.START) return;
            //player check
            Level level = level();
            if (level == null) return;
            //level check
            if (!level.f_46443_) return;
            //config check
            OverlayConfig config = DuskveilConfig.CLIENT.overlay;
            if (!config.enable_overlay.get() || !config.show_entity.get()) return;
            //periodic check
            long playTime = level.m_46467_();
            int recalc = config.entity_recalc.get();
            //recalculate
            if (NLMath.divisible(playTime, recalc)) {
                Player player = OverlayInfo.player();
                if (player == null) return; //never would happen
                double x = player.m_20185_();
                double z = player.m_20189_();
                // A client option value multiplied by 16 gives the half-width in blocks; for
                // example, 12 gives 192.
                int radius = Minecraft.m_91087_().f_91066_.m_231984_().m_231551_() * 16;
                // The box covers the height range between the two level bounds and a square of
                // 2*radius around the player in x and z.
                AABB area = new AABB(x - radius,
                        level.m_141937_(), z - radius,
                        x + radius, level.m_151558_(), z + radius);
                COUNTER.entity = entity(level, area);
                COUNTER.enemy = enemy(level, area);
                COUNTER.item = item(level, area);
            }
        }

        /**
         * Private so that COUNTER remains the only instance.
         */
        private EntityEntry() {
        }
    }

    //------------------------------------------------------------
    //Utility functions
    //------------------------------------------------------------

    /**
     * @return Player object or <code>null</code>
     */
    @Nullable
    private static Player player() {
        return Minecraft.m_91087_().f_91074_;
    }

    /**
     * @return LocalPlayer.level() object or <code>null</code>
     */
    @Nullable
    private static Level level() {
        Player player = player();
        if (player == null) return null;
        return player.m_9236_();
    }

    private static int dayTime(Level level) {
        // floorMod keeps the result within 0..23999, even for a negative world time.
        long dayTime = Math.floorMod(worldTime(level), 24000);
        return Math.toIntExact(dayTime);
    }

    /**
     * @param level a LocalPlayer.level()
     * @return a long value of world time
     */
    private static long worldTime(Level level) {
        return level.m_6106_().m_6792_();
    }
}
