/*
 * Draws up to four HUD text lines in a configurable screen corner: entity counts, position, time
 * and FPS. reload() copies the client overlay settings into fields, so setting changes take effect
 * only when reload runs. count records how many lines have been placed in the current frame. yPos
 * reads it and then increments it, and render resets it to 0 after drawing, so each frame stacks
 * its lines outward from the chosen corner in a fixed order.
 */
package com.rendavan.duskveil.client;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.OverlayConfig;
import com.rendavan.duskveil.nl.NLHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;

@OnlyIn(Dist.CLIENT)
public class DuskveilOverlay {
    private final Minecraft instance;
    private final Font font;
    private boolean left, top;
    private OverlayConfig config;
    private boolean enable, hide_f1, hide_f3;
    private int line_spacing;
    private int xo, yo;
    private boolean shadow;
    /**
     * Number of lines already placed in this frame, which sets the row of the next line.
     */
    private int count;

    public DuskveilOverlay() {
        instance = Minecraft.m_91087_();
        font = instance.f_91062_;
        reload();
        count = 0;
    }

    public void render(RenderGuiEvent.Post event) {
        // Nothing is drawn while there is no player or while the overlay is disabled in config.
        if (instance.f_91074_ == null || !enable) return;
        if (instance.f_91066_.f_92062_ && hide_f1) return;
        if (instance.f_91066_.f_92063_ && hide_f3) return;
        GuiGraphics hud = event.getGuiGraphics();
        //Entity Entry
        if (config.show_entity.get()) {
            Component entityT = OverlayInfo.EntityEntry.get();
            hud.m_280614_(font, entityT, xPos(entityT), yPos(), 0x000000, shadow);
        }
        //Player Pos
        if (config.show_pos.get()) {
            Component posT = OverlayInfo.Pos.get();
            hud.m_280614_(font, posT, xPos(posT), yPos(), 0x000000, shadow);
        }
        //Nightfall Time
        if (config.show_time.get()) {
            Component timeT = OverlayInfo.Time.get();
            hud.m_280614_(font, timeT, xPos(timeT), yPos(), 0x000000, shadow);
        }
        //FPS
        if (config.show_fps.get()) {
            Component fpsT = OverlayInfo.Fps.get();
            hud.m_280614_(font, fpsT, xPos(fpsT), yPos(), 0x000000, shadow);
        }
        // Resetting here makes the next frame start again at the corner row; without it, lines
        // would drift further each frame.
        count = 0; //reset count
    }

    private int xPos(Component content) {
        int screenW = instance.m_91268_().m_85445_();
        // On the left, text starts 2 pixels from the edge; on the right, it is right-aligned 2
        // pixels from the edge by subtracting its width; the x offset is added in both cases.
        return (left ? 2 : screenW - 2 - font.m_92852_(content)) + xo;
    }

    /**
     * @return with offset specified in config
     */
    private int yPos() {
        int screenH = instance.m_91268_().m_85446_();
        // For example, with spacing 10 and screen height 240, the bottom rows are 230 and then
        // 220, so they stack upward; the top rows are 0 and then 10; the y offset is added to
        // each.
        int result = (top ? line_spacing * count : screenH - line_spacing * count - line_spacing) + yo;
        count++;
        return result;
    }

    public void reload() {
        config = DuskveilConfig.CLIENT.overlay;
        // Only the two TOP_ values set top and only the two _LEFT values set left; for example,
        // BOTTOM_RIGHT leaves both false.
        Position pos = NLHelper.getEnum(Position.class, config.overlay_pos);
        left = pos == Position.BOTTOM_LEFT || pos == Position.TOP_LEFT;
        top = pos == Position.TOP_LEFT || pos == Position.TOP_RIGHT;
        enable = config.enable_overlay.get();
        hide_f1 = config.hide_f1.get();
        hide_f3 = config.hide_f3.get();
        line_spacing = config.line_spacing.get();
        xo = config.x_offset.get();
        yo = config.y_offset.get();
        shadow = config.enable_shadow.get();
    }

    public enum Position {
        BOTTOM_LEFT,
        TOP_LEFT,
        BOTTOM_RIGHT,
        TOP_RIGHT
    }

}
