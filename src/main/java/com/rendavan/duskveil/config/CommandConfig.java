/*
 * Declares the common-config switches that turn each of seven mod commands on or off, one boolean
 * entry per command under a "Command" section, each defaulting to true.
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.nl.NLConfig;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class CommandConfig {
    public final ConfigValue<Boolean> marker;
    public final ConfigValue<Boolean> start;
    public final ConfigValue<Boolean> stop;
    public final ConfigValue<Boolean> count;
    public final ConfigValue<Boolean> clear;
    public final ConfigValue<Boolean> gaze;
    public final ConfigValue<Boolean> reload;

    /**
     * Builds all seven entries in order on the shared NLConfig that CommonConfig passes in, after
     * JsonSetting has added its entries, so the on-disk order follows these calls.
     */
    protected CommandConfig(NLConfig config) {
        config.layer("Command", "Mod Command Settings");
        // Each entry is chained after restart().lineBreak(), so every command toggle is set up the
        // same way and none inherits per-entry state from the one before.
        this.marker = config.restart().lineBreak().entry("Enable Marker Command", true);
        this.start = config.restart().lineBreak().entry("Enable Start Command", true);
        this.stop = config.restart().lineBreak().entry("Enable Stop Command", true);
        this.count = config.restart().lineBreak().entry("Enable Count Command", true);
        this.clear = config.restart().lineBreak().entry("Enable Clear Command", true);
        this.gaze = config.restart().lineBreak().entry("Enable Gaze Command", true);
        // No out() follows here; CommonConfig calls config.root() right after this constructor and
        // before spec(), so that is where this section's building ends.
        this.reload = config.restart().lineBreak().entry("Enable Reload Command", true);
    }
}
