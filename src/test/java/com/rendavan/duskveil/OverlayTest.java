/*
 * Drives the client overlay through Host commands and compares the "draw x,y #colour text" lines
 * that a render prints. Each test edits the overlay section O, and "/duskveil:client reload" comes
 * before the render, so most draws calls begin with it. The four lines come in a fixed order
 * (entities, position, time, FPS), which the tests index 0 to 3. back() restores the FPS, the
 * option flags and the loaded client settings after every test.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.OverlayConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The info overlay (entities, position, time, FPS) laid out from the client file. */
class OverlayTest {
    private static final OverlayConfig O = DuskveilConfig.CLIENT.overlay;

    @AfterEach
    void back() {
        Minecraft client = Host.console.client;
        client.fps = 60;
        // Both flags are cleared because hiddenWithF1OrF3OnlyWhenSet ends with one still set, and
        // draws would then return nothing.
        client.f_91066_.f_92062_ = client.f_91066_.f_92063_ = false;
        Host.fresh();
        Host.run("/duskveil:client reload");
    }

    @Test
    void overlayDrawsItsLinesAtTheConfiguredCorner() {
        Host.fresh();
        assertEquals(List.of(
                "draw 2,230 #ffff55 E: 1, M: 0, I: 0",
                "draw 2,220 #ffff55 Pos: X: 0.5, Y: 64.0, Z: 0.5",
                "draw 2,210 #ffff55 Time: 06:00 (Day 1)",
                "draw 2,200 #55ff55 60 FPS"), draws("tick 20", "/time set 0", "render"));
        Host.set(O.overlay_pos, "TOP_LEFT");
        assertEquals("draw 2,0 #ffff55 E: 1, M: 0, I: 0", draws("/duskveil:client reload", "render").get(0));
    }

    @Test
    void eachCornerWithOffsetsAndSpacing() {
        Host.fresh();
        Host.set(O.x_offset, 3);
        Host.set(O.y_offset, 4);
        Host.set(O.line_spacing, 12);
        Host.run("tick 20");
        // gui-scaled screen 427 x 240; the entity line is 86 px wide, the FPS line 34 px
        String[][] corners = {
                {"BOTTOM_LEFT", "5,232", "5,196"},
                {"TOP_LEFT", "5,4", "5,40"},
                {"BOTTOM_RIGHT", "342,232", "394,196"},
                {"TOP_RIGHT", "342,4", "394,40"}};
        for (String[] corner : corners) {
            Host.set(O.overlay_pos, corner[0]);
            List<String> draws = draws("/duskveil:client reload", "render");
            // The x offset moves x from 2 to 5, and lines step by 12, so the FPS line is 36 px
            // from the entity line (232 - 36 = 196, 4 + 36 = 40). On the right both lines end at
            // 428: 342 + 86 and 394 + 34.
            assertEquals("draw " + corner[1] + " #ffff55 E: 1, M: 0, I: 0", draws.get(0), corner[0]);
            assertEquals("draw " + corner[2] + " #55ff55 60 FPS", draws.get(3), corner[0]);
        }
    }

    @Test
    void hiddenWithF1OrF3OnlyWhenSet() {
        Host.fresh();
        var options = Host.console.client.f_91066_;
        options.f_92062_ = true;
        assertEquals(0, draws("render").size());
        Host.set(O.hide_f1, false);
        assertEquals(4, draws("/duskveil:client reload", "render").size());
        options.f_92062_ = false;
        options.f_92063_ = true;
        assertEquals(0, draws("render").size());
        Host.set(O.hide_f3, false);
        assertEquals(4, draws("/duskveil:client reload", "render").size());
    }

    @Test
    void timeOfDayAndDayWithTheOffset() {
        Host.fresh();
        // day 1, 18500 ticks into it: 00:30
        assertEquals("draw 2,210 #ffff55 Time: 00:30 (Day 2)", draws("/time set 42500", "render").get(2));
        // With offset 0 the same time shows day 1, so the default offset adds 1 to the day index.
        Host.set(O.day_offset, 0);
        assertEquals("draw 2,210 #ffff55 Time: 00:30 (Day 1)", draws("/duskveil:client reload", "render").get(2));
    }

    @Test
    void fpsColouredByBand() {
        Host.fresh();
        // Each band edge is tested on both sides: under 5, 5 to 9, 10 to 19, 20 to 29, and 30 or
        // more each get one colour.
        int[] fps = {4, 5, 9, 10, 19, 20, 29, 30};
        String[] colours = {"aa0000", "ff5555", "ff5555", "ffaa00", "ffaa00", "ffff55", "ffff55", "55ff55"};
        for (int i = 0; i < fps.length; i++) {
            Host.console.client.fps = fps[i];
            assertEquals("draw 2,200 #" + colours[i] + " " + fps[i] + " FPS", draws("render").get(3));
        }
    }

    @Test
    void positionWithDecimalsFromPlayerOrCamera() {
        Host.fresh();
        Host.set(O.pos_decimal_places, 3);
        assertEquals("draw 2,220 #ffff55 Pos: X: 0.500, Y: 64.000, Z: 0.500", draws("/duskveil:client reload", "render").get(1));
        Host.set(O.camera_pos, true);
        // With camera_pos the Y value is the eye position: 64 plus the player's 1.62 eye height
        // gives 65.620.
        assertEquals("draw 2,220 #ffff55 Pos: X: 0.500, Y: 65.620, Z: 0.500", draws("/duskveil:client reload", "render").get(1));
    }

    @Test
    void entitiesCountedWithinTheRenderDistance() {
        Host.fresh();
        ServerLevel level = Host.console.server.m_129783_();
        // render distance 12 chunks: 192 blocks around the player (at x 0.5)
        add(EntityType.ZOMBIE.m_20615_(level), 180.5);
        // At 205.5 this zombie is 205 blocks away, beyond 192, so it is not counted; E 3 is the
        // player, the nearer zombie and the bow item.
        add(EntityType.ZOMBIE.m_20615_(level), 205.5);
        add(new ItemEntity(level, 0, 0, 0, new ItemStack(Items.BOW)), 3.5);
        assertEquals("draw 2,230 #ffff55 E: 3, M: 1, I: 1", draws("tick 20", "render").get(0));
    }

    private static void add(Entity entity, double x) {
        ServerLevel level = Host.console.server.m_129783_();
        entity.setPos(x, 64, 0.5);
        level.m_7967_(entity);
    }

    /**
     * Keeps only the draw lines of a run, in the order they were printed.
     */
    private static List<String> draws(String... lines) {
        return Host.run(lines).stream().filter(l -> l.startsWith("draw ")).toList();
    }
}
