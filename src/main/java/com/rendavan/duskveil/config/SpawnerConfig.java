/*
 * Registers the server-side spawning options for Tide Nights under a layer named Spawner on the
 * NLConfig builder passed in. The constructor opens the layer, registers every entry in order and
 * ends with out(). Each resulting ConfigValue is kept in a public final field for the spawning
 * code to read. Numeric settings go through entryRange or, where no bounds are given, through
 * plain entry.
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.nl.NLConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server spawning options for Tide Nights. Two list entries are validated by isNamespacedId; all
 * other ranges are enforced by the spec.
 */
public class SpawnerConfig {
    // ----- Main -----

    public final ForgeConfigSpec.ConfigValue<List<? extends String>> dim_blacklist;
    /**
     * Registered under the key Dimension Blacklist Inverted despite the field name; true means the
     * list above is treated as a whitelist.
     */
    public final ForgeConfigSpec.ConfigValue<Boolean> dim_whitelist;
    /**
     * Min and Max Spawn Interval are each bounded 0 to 10000 on their own, and nothing in this
     * class keeps the minimum at or below the maximum. The same holds for the two spawn distances.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> min_interval;
    public final ForgeConfigSpec.ConfigValue<Integer> max_interval;
    /**
     * Plain entry with no bounds, so negative values pass the spec; default 8.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> max_retries;
    public final ForgeConfigSpec.ConfigValue<Boolean> force_spawn;
    public final ForgeConfigSpec.ConfigValue<Integer> min_distance;
    public final ForgeConfigSpec.ConfigValue<Integer> max_distance;
    /**
     * Bounded 0 to 14, default 7.
     */
    public final ForgeConfigSpec.ConfigValue<Integer> light_level;
    public final ForgeConfigSpec.ConfigValue<Boolean> no_baby;

    // ----- Advanced -----

    public final ForgeConfigSpec.ConfigValue<Double> wave_size;
    public final ForgeConfigSpec.ConfigValue<Boolean> evenly_distribute;
    public final ForgeConfigSpec.ConfigValue<Integer> mob_cap;
    public final ForgeConfigSpec.ConfigValue<Integer> first_delay;
    /**
     * Bounded 0.0 to 1.0, default 0.75.
     */
    public final ForgeConfigSpec.ConfigValue<Double> count_limit;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> alg_whitelist;
    public final ForgeConfigSpec.ConfigValue<Boolean> alg_blacklist;

    protected SpawnerConfig(NLConfig config) {
        config.layer("Spawner",
            "This category controls how the mod spawns entities");
        
        // allowEmpty() is called on the builder just before this list, whose default is empty. The
        // Algorithm Whitelist below does not call it and has a one-element default.
        this.dim_blacklist = config
            .allowEmpty()
            .entryList("Dimension Blacklist", new ArrayList<>(), SpawnerConfig::isNamespacedId,
            "Which dimensions will the mod never spawn entities in?");

        this.dim_whitelist = config.entry("Dimension Blacklist Inverted", false,
            "If you want to use the above list as a Whitelist, set it to true.");

        this.min_interval = config.entryRange("Min Spawn Interval", 400, 0, 10000,
            "How often does the mod attempt to spawn a wave of entities during a Tide Night?");
        
        // Registered with no description text, unlike the entries around it; default 1000.
        this.max_interval = config.lineBreak().entryRange("Max Spawn Interval", 1000, 0, 10000);
        
        this.max_retries = config.entry("Max Spawn Retries", 8,
            "What is the maximum number of retries if an entity spawn attempt fails?",
            "A negative value will cause the mod to keep retrying indefinitely until it succeeds.",
            "However, it is not recommended to do this."
        );

        this.force_spawn = config.entry("Force Spawn", false,
            "If retries fail, force spawn the entity?");
        
        this.min_distance = config.entryRange("Min Spawn Distance", 12, 0, Integer.MAX_VALUE,
            "What is the minimum distance from the player that entities are allowed to spawn?");

        this.max_distance = config.entryRange("Max Spawn Distance", 64, 0, Integer.MAX_VALUE,
            "What is the maximum distance from the player that entities are allowed to spawn?");

        this.light_level = config.lineBreak().entryRange("Allowed Light Level", 7, 0, 14,
            "What is the maximum allowed light level for a valid spawn position?",
            "This limit is ignored for dimensions listed in \"Algorithm Whitelist\".");

        // Registered without description text; default true.
        this.no_baby = config.lineBreak().entry("No Baby Mob", true);

        this.wave_size = config.entryRange("Progressive Wave Size", 1.05, 0.0, Double.POSITIVE_INFINITY,
            "What is the wave size multiplier applied after each entity wave spawns during a Tide Night?");

        this.evenly_distribute = config.lineBreak().entry("Evenly Distribute", false,
            "When spawning an entity wave, should entities be evenly distributed around the player instead of clustered in a single spot?");
        
        this.mob_cap = config.entryRange("Enemy Count Cap", 400, 0, Integer.MAX_VALUE,
            "At what total entity count spawned by this mod will it stop spawning entity?");

        // The lower bound Integer.MIN_VALUE lets any negative value through; the default is 500
        // and the upper bound 10000.
        this.first_delay = config.entryRange("First Wave Delay", 500, Integer.MIN_VALUE, 10000,
            "How long after Tide Night starts will the first entity wave spawn?",
            "The regular interval above will only take effect after the first wave.",
            "A negative value will use the regular interval directly.");
        
        this.count_limit = config.lineBreak().entryRange("Count Limit", 0.75, 0.0, 1.0,
            "Since the mod spawns a wave of entities around each player,",
            "multiple players clustered together will result in multiple waves spawning at once.",
            "This setting controls the multiplier applied to the total spawned entity count when multiple players are nearby.");

        // The default is a new mutable ArrayList holding one id, which passes isNamespacedId
        // because it contains a colon.
        this.alg_whitelist = config.entryList("Algorithm Whitelist", new ArrayList<>(List.of("minecraft:the_nether")), 
            SpawnerConfig::isNamespacedId, 
            "For which dimensions will the mod adjust the entity spawn height relative to the player's Y-level,",
            "instead of spawning on the default World Surface? This feature is incomplete.");
        
        this.alg_blacklist = config.entry("Algorithm Whitelist Inverted", false,
            "If you want to use the above list as a Blacklist, set it to true.");

        config.out();
    }

    /**
     * Element check for both dimension lists. It is true only for a String containing a colon
     * anywhere: "minecraft:the_nether" and ":" pass, while "overworld" fails. Null or a non-String
     * fails the instanceof test.
     */
    private static boolean isNamespacedId(Object object) {
        return object instanceof String string && string.contains(":");
    }
}
