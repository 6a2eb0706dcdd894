/*
 * Tints the client fog color toward a configurable hex color while DuskveilData reports the level
 * as triggered. Two weights blend the colors: direct scales the vanilla color and inverse scales
 * the configured color. Both are recomputed from sky darkness on every fog event while triggered,
 * and otherwise drift back to 1 and 0 by 0.005 per event. The parsed color is cached and parsed
 * again on each client config reload. GammaOverride sets a client option value to 0.0 at client
 * setup when lock_gamma is on.
 */
package com.rendavan.duskveil.client;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.DuskveilData;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Main client code
 */
@OnlyIn(Dist.CLIENT)
public class DuskveilClient {
    /**
     * Stays null until the first parse; color() parses lazily if no reload event has arrived yet.
     */
    @Nullable private static Float[] rgb = null;
    private static final Float[] DEFAULT = new Float[]{0.6F, 0.15F, 0.15F};

    /**
     * The starting values 1 and 0 leave the fog color unchanged.
     */
    private static float direct = 1, inverse = 0;

    @SubscribeEvent
    public static void color(ViewportEvent.ComputeFogColor event) {
        if (!DuskveilConfig.CLIENT.other.modify_sky.get()) return;
        Minecraft client = Minecraft.m_91087_();
        ClientLevel level = client.f_91073_;
        if (level == null) return;
        if (DuskveilData.isTrigger(level)) {
            // While triggered, the sky darkness drives both weights; for example, 0.5 gives direct
            // 0.6 and inverse 0.4, and 0.2 clamps direct to 0 and inverse to 1.
            float skyDarken = level.m_104805_((float) event.getPartialTick());
            direct = Math.min(1f, skyDarken * 2 - 0.4f);
            inverse = Math.max(0f, skyDarken * -2 + 1.4f);
        } else {
            // When the trigger ends, the weights fade back gradually; from direct 0 it takes 200
            // fog events to return to 1.
            if (direct < 1f) direct = Math.min(1f, direct + 0.005f);
            if (inverse > 0f) inverse = Math.max(0f, inverse - 0.005f);
        }
        if (rgb == null) parse();
        // Each channel is vanilla*direct + rgb*inverse; for example, red 0.8 with direct 0.6,
        // inverse 0.4 and the default 0.6 gives 0.48 + 0.24 = 0.72.
        event.setRed(event.getRed() * direct + rgb[0] * inverse);
        event.setGreen(event.getGreen() * direct + rgb[1] * inverse);
        event.setBlue(event.getBlue() * direct + rgb[2] * inverse);
    }

    @SubscribeEvent
    public static void reload(DuskveilConfig.ClientConfigReloadEvent event) {
        parse();
    }

    /**
     * parse hex color to rgb
     */
    private static void parse() {
        String code = DuskveilConfig.CLIENT.other.fog_color.get();
        if (code == null || code.isBlank()) {
            rgb = DEFAULT;
            return;
        }
        String value = code.trim();
        if (value.startsWith("#")) value = value.substring(1);
        // Any text that is not exactly six hex digits after an optional '#' falls back to DEFAULT.
        if (value.length() != 6 || !value.matches("[0-9a-fA-F]{6}")) {
            rgb = DEFAULT;
            return;
        }
        try {
            // For example, "#FF8000" gives 255, 128, 0, stored as 1.0, about 0.502, and 0.0.
            int r = Integer.parseInt(value.substring(0, 2), 16);
            int g = Integer.parseInt(value.substring(2, 4), 16);
            int b = Integer.parseInt(value.substring(4, 6), 16);
            rgb = new Float[]{r / 255f, g / 255f, b / 255f};
        } catch (Exception exception) {
            rgb = DEFAULT;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static final class GammaOverride {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            if (DuskveilConfig.CLIENT.other.lock_gamma.get())
                Minecraft.m_91087_().f_91066_.m_231927_().m_231514_(0.0D);
        }
    }
}
