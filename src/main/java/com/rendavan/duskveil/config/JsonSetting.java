/*
 * Defines the first common-config section, which sets how the JSON mob list file is generated. The
 * header() call starts the COMMON spec, since CommonConfig builds this section before
 * CommandConfig. A key list names the JSON entries, and a nested "Default" layer supplies the
 * starting values each generated mob entry gets. The closing out(2) leaves both Default and JSON
 * before CommandConfig adds its section.
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.nl.NLConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.config.ModConfig;

public class JsonSetting {
    public final ConfigValue<List<? extends String>> key_list;
    public final ConfigValue<String> mob_id;
    public final ConfigValue<Integer> start_his;
    public final ConfigValue<Integer> end_his;
    public final ConfigValue<Integer> min_count;
    public final ConfigValue<Integer> max_count;

    protected JsonSetting(NLConfig config) {
        config.header(
                "JSON", Duskveil.MOD_NAME,
                Duskveil.VERSION, ModConfig.Type.COMMON,
                "Define how the MobListConfig content should be generated"
        );

        // Validated by element type (String.class) rather than a predicate, so any string is
        // accepted as a key; the default is a mutable list holding "Zombie".
        this.key_list = config.entryList(
                "JSON Key List", new ArrayList<>(List.of("Zombie")), String.class,
                "This list dynamically generates the \"duskveil-moblist.json\" config file.",
                "Entries are only used as JSON keys and can be freely named.",
                "Do not use non-Latin characters (Chinese, Korean, Japanese, etc.) that cannot be typed directly on a standard keyboard."
        );

        config.layer("Default", "Set the default values for each entity data entry");

        // The default contains a {key} placeholder next to a namespace, so for the default key
        // "Zombie" the template reads minecraft:{key} with that key in place of the placeholder.
        this.mob_id = config.entry(
                "Mob ID", "minecraft:{key}",
                "The full namespaced ID of the mob."
        );

        // Bounded from 1, so a mob can never be set to need fewer than one past event.
        this.start_his = config.entryRange(
                "Start History", 1, 1, Integer.MAX_VALUE,
                "The minimum event history count required for the mob to spawn. The first event counts as 1."
        );

        this.end_his = config.entryRange(
                "Stop History", 0, 0, Integer.MAX_VALUE,
                "The maximum event history count allowed for the mob to spawn. Set to 0 to allow spawning indefinitely."
        );

        // Each count is bounded on its own to 0..Integer.MAX_VALUE; the defaults are 12 and 24.
        this.min_count = config.entryRange(
                "Min Count", 12, 0, Integer.MAX_VALUE,
                "The minimum number of mobs spawned in a single spawn attempt."
        );

        this.max_count = config.entryRange(
                "Max Count", 24, 0, Integer.MAX_VALUE,
                "The maximum number of mobs spawned in a single spawn attempt."
        );

        // Exits the Default layer and then the JSON section in one call.
        config.out(2);
    }
}
