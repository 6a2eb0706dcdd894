/*
 * Creates the single DuskveilOverlay at client setup and adds its render method to the Forge bus.
 * reload forwards config reload events to the overlay and ignores them while it is still null,
 * before setup.
 */
package com.rendavan.duskveil.client;

import com.rendavan.duskveil.config.DuskveilConfig;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class OverlayLoad {
    private static DuskveilOverlay overlay = null;

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        overlay = new DuskveilOverlay();
        MinecraftForge.EVENT_BUS.addListener(overlay::render);
    }

    public static void reload(DuskveilConfig.ClientConfigReloadEvent event) {
        if (overlay != null) overlay.reload();
    }
}
