/*
 * Defines the client "Other" section, built by ClientConfig after OverlayConfig: a sky-override
 * toggle, the sky color as a hex string, and a gamma lock, all inside one layer() ... out() pair.
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.nl.NLConfig;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class OtherConfig {
    public final ConfigValue<Boolean> modify_sky;
    public final ConfigValue<String> fog_color;
    public final ConfigValue<Boolean> lock_gamma;

    protected OtherConfig(NLConfig config) {
        config.layer("Other", "Other Client Settings");
        this.modify_sky = config.entry("Override Sky", true,
                "Should the sky color be overridden during a Tide Night?");
        // Stored as a plain String with no validator, so any text is accepted here; the default is
        // the hex form "#992626".
        this.fog_color = config.entry("Sky Color", "#992626", "The color value for the sky during a Tide Night.");
        this.lock_gamma = config.entry("Lock Gamma Value", true,
                "Should player screen brightness be locked to a dim setting?");
        config.out();
    }
}
