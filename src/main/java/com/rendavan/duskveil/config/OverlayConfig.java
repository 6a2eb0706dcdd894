/*
 * Declares the client-side information overlay options and registers each one through the NLConfig
 * builder passed to the constructor. The constructor opens the group with header(...) using the
 * mod name, version and ModConfig.Type.CLIENT. It then assigns every public final ConfigValue
 * field from one builder call and closes with out(). Callers read a setting through the matching
 * field's get().
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.client.DuskveilOverlay;
import com.rendavan.duskveil.nl.NLConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class OverlayConfig {
    // ----- Main -----

    public final ForgeConfigSpec.ConfigValue<Boolean> enable_overlay;
    /**
     * Holds a String although its default is a DuskveilOverlay.Position constant passed through
     * entryIn, so readers get the stored text rather than the enum value.
     */
    public final ForgeConfigSpec.ConfigValue<String> overlay_pos;
    public final ForgeConfigSpec.ConfigValue<Boolean> hide_f1;
    public final ForgeConfigSpec.ConfigValue<Boolean> hide_f3;
    /**
     * Registered with entryRange: default 10 with bounds 0 and Integer.MAX_VALUE, so a negative
     * spacing falls outside the accepted range.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> line_spacing;
    /**
     * Uses plain entry with no bounds, so zero and negative offsets are accepted here as well as
     * positive ones.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> day_offset;
    
    // ----- Advanced -----

    public final ForgeConfigSpec.ConfigValue<Boolean> camera_pos;
    /**
     * Bounded 0 to 8, default 1.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> pos_decimal_places;
    /**
     * The lower bound is 1 rather than 0, so the interval stays strictly positive; default 20.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> entity_recalc;
    public final ForgeConfigSpec.ConfigValue<Boolean> enable_shadow;
    /**
     * Both offsets use plain entry, so any int, negative included, is accepted; the default is 0
     * for each.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> x_offset;
    public final ForgeConfigSpec.ConfigValue<Integer> y_offset;

    // ----- Secondary -----

    public final ForgeConfigSpec.ConfigValue<Boolean> show_fps;
    public final ForgeConfigSpec.ConfigValue<Boolean> show_time;
    public final ForgeConfigSpec.ConfigValue<Boolean> show_pos;
    public final ForgeConfigSpec.ConfigValue<Boolean> show_entity;

    /**
     * Every final field must be assigned exactly once here, with header called before the first
     * entry and out after the last.
     */
    protected OverlayConfig(NLConfig config) {
        config.header("Overlay", Duskveil.MOD_NAME, Duskveil.VERSION, ModConfig.Type.CLIENT, "Info Overlay Settings");

        this.enable_overlay = config.entry("Enable Info Overlay", true,
            "Should a real-time information overlay be displayed on the player's screen?");

        this.overlay_pos = config.entryIn("Overlay Position", DuskveilOverlay.Position.BOTTOM_LEFT,
            "Where should the overlay be positioned if enabled?");
        
        this.hide_f1 = config.entry("Hide when F1", true,
            "Should the information overlay be hidden when the UI is hidden?");
        
        this.hide_f3 = config.entry("Hide when F3", true,
            "Should the information overlay be hidden when the debug screen is open?");
        
        this.line_spacing = config.entryRange("Line Spacing", 10, 0, Integer.MAX_VALUE,
            "What should be the line spacing between each entry in the information overlay?");

        this.day_offset = config.entry("Day Display Offset", 1,
            "What is the offset for the game day displayed in the overlay compared to Minecraft's internal day count?",
            "For example, if set to 1, Minecraft Day 0 will be displayed as Day 1.");

        // lineBreak() is called on the builder first, and this entry is registered on what it
        // returns.
        this.camera_pos = config.lineBreak().entry("Use Camera Position", false,
            "By default, the Pos entry returns the player's position. Set to true to use the current client camera position instead.");

        this.pos_decimal_places = config.entryRange("Pos Decimal Places", 1, 0, 8,
            "How many decimal places should be retained for each value in the Pos entry?");

        this.entity_recalc = config.entryRange("Entity Recalc Interval", 20, 1, Integer.MAX_VALUE,
            "How often is the Entity entry in the information overlay recalculated?");
        
        this.enable_shadow = config.entry("Overlay Text Shadow", false,
            "Should the text displayed in the overlay have a shadow?");
        
        this.x_offset = config.entry("Overlay X Offset", 0,
            "What is the horizontal offset of the overlay?");
            
        this.y_offset = config.entry("Overlay Y Offset", 0,
            "What is the vertical offset of the overlay?");

        this.show_fps = config.entry("Enable Fps Entry", true,
            "Should the FPS be displayed?");
        
        this.show_time = config.entry("Enable Time Entry", true,
            "Should the GameTime be displayed?");

        this.show_pos = config.entry("Enable Pos Entry", true,
            "Should the Pos be displayed?");

        this.show_entity = config.entry("Enable Entity Entry", true,
            "Should the Entity be displayed?");

        config.out();
    }
}
