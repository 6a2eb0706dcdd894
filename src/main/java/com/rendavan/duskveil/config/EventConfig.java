/*
 * Defines the first server-config section, the Tide Night event settings. The header() call starts
 * the SERVER spec, since ServerConfig builds this section before any other. Top-level settings
 * control triggering (full moon, fixed interval, chance), sleeping, weather, despawning and the
 * time command. Nested "Start" and "End" layers then hold a trigger time, message list, display
 * type and command list each. The out() calls must match the layer nesting: one out() returns from
 * Start to Event level so End becomes its sibling, and the final out(2) leaves both End and Event.
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.core.MessageType;
import com.rendavan.duskveil.core.WeatherType;
import com.rendavan.duskveil.nl.NLConfig;

import java.util.List;
import java.util.function.Predicate;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.config.ModConfig;

public class EventConfig {
    public final ConfigValue<Boolean> full_moon;
    public final ConfigValue<Integer> fix_day;
    public final ConfigValue<Double> trigger_chance;
    public final ConfigValue<Boolean> no_sleep;
    public final ConfigValue<String> weather;
    public final ConfigValue<Boolean> retain;
    public final ConfigValue<Boolean> despawn;
    public final ConfigValue<Boolean> bad_time_cmd;
    public final ConfigValue<Integer> start_time;
    public final ConfigValue<List<? extends String>> start_message;
    public final ConfigValue<String> start_mes_type;
    public final ConfigValue<List<? extends String>> start_cmd;
    public final ConfigValue<Integer> end_time;
    public final ConfigValue<List<? extends String>> end_message;
    public final ConfigValue<String> end_mes_type;
    public final ConfigValue<List<? extends String>> end_cmd;

    protected EventConfig(NLConfig config) {
        config.header(
                "Event", Duskveil.MOD_NAME,
                Duskveil.VERSION, ModConfig.Type.SERVER,
                "Tide Night Event Settings"
        );

        this.full_moon = config.entry(
                "Trigger on Full Moon", true,
                "Does a full moon always trigger a Tide Night?"
        );

        // Default 0, bounded to 0..Integer.MAX_VALUE.
        this.fix_day = config.entryRange(
                "Fix Interval Day", 0, 0, Integer.MAX_VALUE,
                "How many days between fixed Tide Night triggers? Set to 0 to disable.",
                "This setting is ignored if \"Trigger on Full Moon\" is enabled."
        );

        // A probability bounded to 0.0..1.0 with default 0.05, meaning roughly one night in twenty
        // when no other trigger applies.
        this.trigger_chance = config.entryRange(
                "Trigger Chance", 0.05, 0.0, 1.0,
                "What is the probability of triggering a Tide Night each night?"
        );

        this.no_sleep = config.entry(
                "Cannot Sleep", true,
                "Is sleeping prevented for entities during a Tide Night?"
        );

        // entryIn takes an enum constant as the default but the field is a ConfigValue<String>, so
        // callers read the stored name, not a WeatherType.
        this.weather = config.entryIn(
                "Weather Change", WeatherType.NONE,
                "How should the weather change when a Tide Night starts, if the current dimension supports weather mechanics?"
        );

        this.retain = config.entry(
                "Ignore Despawn System", true,
                "Do entities spawned by this mod ignore Minecraft's natural despawning system?"
        );

        this.despawn = config.entry(
                "Despawn on End", false,
                "Do entities spawned by this mod despawn automatically when a Tide Night ends?",
                "This is an experimental feature; THE MOD DOES NOT GUARANTEE IT WILL WORK CORRECTLY."
        );

        this.bad_time_cmd = config.entry(
                "Bad Time Command", true,
                "Is the \"/time\" command blocked for all players during a Tide Night?"
        );

        config.layer("Start", "Settings for when a Tide Night starts");

        // Default 12500, bounded to 12000..12999.
        this.start_time = config.entryRange(
                "Start Time", 12500, 12000, 12999,
                "What is the start time of a Tide Night?"
        );

        // No allowEmpty() here, so the list defaults to two non-blank messages and every element
        // must pass verify().
        this.start_message = config.entryList(
                "Message List", List.of("They are here...No way out", "Veil descends...Hunt initiates"),
                verify(), "What is the possible message sent when a Tide Night starts?"
        );

        this.start_mes_type = config.entryIn(
                "Display Type", MessageType.CHAT
        );

        // allowEmpty() lets this list default to empty; any element present must still be a
        // non-blank String.
        this.start_cmd = config.allowEmpty().entryList(
                "Command List", List.of(), verify(),
                "Commands to execute with server permissions when a Tide Night starts.",
                "Do NOT use relative coordinates (~) or self-selector (@s) unless wrapped in an 'execute' command."
        );

        // Returns from the Start layer to Event level so that End is created alongside Start, not
        // inside it.
        config.out();
        config.layer("End", "Settings for when a Tide Night ends");

        // Default 23500, bounded to 13000..23999; because this range lies wholly above the start
        // range, the configured end tick always exceeds the start tick. With the defaults, the
        // span is 23500 - 12500 = 11000 ticks.
        this.end_time = config.entryRange(
                "End Time", 23500, 13000, 23999,
                "What is the end time of a Tide Night?"
        );

        this.end_message = config.entryList(
                "Message List", List.of("Silence returns...Stains endure", "Uproar fades...Contamination persists"),
                verify(), "What is the possible message sent when a Tide Night ends?"
        );

        this.end_mes_type = config.entryIn(
                "Display Type", MessageType.CHAT
        );

        this.end_cmd = config.allowEmpty().entryList(
                "Command List", List.of(), verify(),
                "Commands to execute with server permissions when a Tide Night ends.",
                "Do NOT use relative coordinates (~) or self-selector (@s) unless wrapped in an 'execute' command."
        );

        // Leaves both the End layer and the Event section, so the next section begins from the
        // outer level.
        config.out(2);
    }

    /**
     * Builds a new validator on each call that accepts only non-blank Strings: "hi" passes, while
     * "" or "   " and non-String values are rejected.
     */
    private static Predicate<Object> verify() {
        return (value) -> value instanceof String string && !string.isBlank();
    }
}
