/*
 * Defines the server "Entity" section of tunables applied to mobs the mod spawns: stat
 * multipliers, extra status effects, pathfinding toward players, a starting shield, creeper
 * charging, whether spawned mobs fight each other, and equipment enchanting. ServerConfig builds
 * it after the Gaze section on the same NLConfig. The constructor opens the section with layer(),
 * adds entries in on-disk order, and ends with out().
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.nl.NLConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class EntityConfig {
    public final ConfigValue<Boolean> neutral_aggressive;
    public final ConfigValue<Double> max_health_mul;
    public final ConfigValue<Double> armor_mul;
    public final ConfigValue<Double> armor_toughness_mul;
    public final ConfigValue<Double> attack_damage_mul;
    public final ConfigValue<Double> speed_mul;
    public final ConfigValue<List<? extends String>> buff_list;
    public final ConfigValue<Boolean> pathfind_move;
    public final ConfigValue<Integer> pathfind_recalc;
    public final ConfigValue<Integer> shield_value;
    public final ConfigValue<Boolean> charged_creeper;
    public final ConfigValue<Boolean> dis_att_allied;
    public final ConfigValue<Boolean> enchant;
    public final ConfigValue<Integer> enchantment_level;
    public final ConfigValue<Boolean> treasure_enchantments;

    protected EntityConfig(NLConfig config) {
        config.layer("Entity", "Settings for entity attributes and behaviors");

        this.neutral_aggressive = config.entry(
                "Neutral Aggressive", true,
                "Do neutral mobs actively attack players during a Tide Night?"
        );

        // Every multiplier defaults to 1.0 and is bounded to 0.0..+infinity, so 0 is accepted and
        // there is no upper limit.
        this.max_health_mul = config.entryRange(
                "Max Health Multiplier", 1.0, 0.0, Double.POSITIVE_INFINITY,
                "What is the multiplier for the max health of entities spawned by this mod?"
        );

        this.armor_mul = config.entryRange(
                "Armor Multiplier", 1.0, 0.0, Double.POSITIVE_INFINITY,
                "What is the multiplier for the armor value of entities spawned by this mod?"
        );

        this.armor_toughness_mul = config.entryRange(
                "Toughness Multiplier", 1.0, 0.0, Double.POSITIVE_INFINITY,
                "What is the multiplier for the armor toughness of entities spawned by this mod?"
        );

        this.attack_damage_mul = config.entryRange(
                "Melee Damage Multiplier", 1.0, 0.0, Double.POSITIVE_INFINITY,
                "What is the multiplier for the melee attack damage of entities spawned by this mod?"
        );

        this.speed_mul = config.entryRange(
                "Movement Speed Multiplier", 1.0, 0.0, Double.POSITIVE_INFINITY,
                "What is the multiplier for the movement speed of entities spawned by this mod?"
        );

        // allowEmpty() comes before entryList so the empty default list is accepted. Each element
        // must be a String containing ':': "minecraft:speed|2" passes, while "speed|2" is rejected
        // because it has no colon.
        this.buff_list = config.allowEmpty().entryList(
                "Status Effect List", new ArrayList<>(),
                (value) -> value instanceof String string && string.contains(":"),
                "What status effects are applied to entities spawned by this mod? Format: ID|Level.",
                "The level corresponds directly to the in-game effect level (not the amplifier).",
                "If no level is specified, it defaults to 1."
        );

        // restart() is chained only on this entry, so the remaining entries, including the shield
        // and enchant settings, continue from here.
        this.pathfind_move = config.restart().entry(
                "Pathfind to Player", true,
                "Do entities spawned by this mod pathfind towards the player's position upon spawning?"
        );

        // Bounded from 1 rather than 0, so the interval can never be zero; the default is 40.
        this.pathfind_recalc = config.lineBreak().entryRange(
                "Pathfind Recalc Interval", 40, 1, Integer.MAX_VALUE,
                "If \"Pathfind to Player\" is enabled, what is the interval for recalculating the entity's pathfinding AI?"
        );

        // Defaults to 0 with no upper bound, so spawned mobs start without a shield unless this is
        // raised.
        this.shield_value = config.entryRange(
                "Initial Shield Value", 0, 0, Integer.MAX_VALUE,
                "How much shield value do entities spawned by this mod have?"
        );

        this.charged_creeper = config.entry(
                "Creeper Always Charged", true,
                "If the entity is a Creeper, is it always spawned in a charged state?"
        );

        this.dis_att_allied = config.entry(
                "Disable Attack Each Other", false,
                "If true, entities spawned by this mod will NOT attack each other."
        );

        this.enchant = config.entry(
                "Enchant Equipment", true,
                "Should equipment worn by spawned entities be enchanted?"
        );

        // Default 30, bounded to 0..Integer.MAX_VALUE; per its description it is passed as
        // enchanting power, not used as an enchantment level.
        this.enchantment_level = config.entryRange(
                "Enchantment Power", 30, 0, Integer.MAX_VALUE,
                "The enchantment power used for generating enchantments on spawned entities' equipment.",
                "This value acts as the \"enchanting table level\". Higher values increase the chance of higher-level and rarer enchantments.",
                "It is NOT the direct level of the enchantment itself."
        );

        this.treasure_enchantments = config.entry(
                "Allow Treasure Enchantment", true,
                "Can treasure enchantments be included in the enchantments for spawned entities' equipment?"
        );

        // Pairs with the layer("Entity", ...) call at the top of this constructor.
        config.out();
    }
}
