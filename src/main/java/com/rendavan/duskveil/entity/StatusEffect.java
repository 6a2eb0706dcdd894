/*
 * Holds a list of effect and amplifier pairs parsed from the config's buff_list, rebuilt when the
 * server starts and when the server config reloads, and discarded when the server stops. add gives
 * a mob every listed effect for the time left in the tide night. While the list is null, add does
 * nothing.
 */
package com.rendavan.duskveil.entity;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class StatusEffect {
    /**
     * Null before the server starts and after it stops; otherwise it holds the parsed entries,
     * which may include null effects.
     */
    private static List<Map.Entry<MobEffect, Integer>> cache = null;

    static void add(TideLevel tide, Mob mob) {
        if (cache == null) {
            return;
        }

        // Entries whose registry lookup gave a null effect are skipped; each effect is applied
        // with ambient, visible and icon flags all false.
        cache.stream().filter(effect -> effect.getKey() != null).forEach(effect -> {
            mob.m_7292_(new MobEffectInstance(effect.getKey(), tide.getTideNightRemain(), effect.getValue(), false, false, false));
        });
    }

    @SubscribeEvent
    public static void start(ServerStartedEvent event) {
        refresh();
    }

    @SubscribeEvent
    public static void stop(ServerStoppingEvent event) {
        // The cache is still null when the server stops before it started; it is set to null so add
        // stops applying effects once the server stops.
        if (cache != null) cache.clear();
        cache = null;
    }

    @SubscribeEvent
    public static void reload(DuskveilConfig.ServerConfigReloadEvent event) {
        refresh();
    }

    /**
     * Reuses the existing list when there is one, so a reload replaces its contents in place.
     */
    private static void refresh() {
        if (cache == null) {
            cache = new ArrayList<>();
        }
        else {
            cache.clear();
        }

        // Entries are "effect_id" or "effect_id|level"; level is 1-based
        DuskveilConfig.SERVER.entity.buff_list.get().forEach(buff -> {
            String id;
            int amplifier;
            if (buff.contains("|")) {
                int index = buff.indexOf("|");
                id = buff.substring(0, index);
                try {
                    // The configured level is turned into a 0-based amplifier and clamped at 0:
                    // "x|3" gives 2, "x|0" gives 0, and text that is not a number also gives 0.
                    amplifier = Math.max(0, Integer.parseInt(buff.substring(index + 1)) - 1);
                } catch (Exception exception) {
                    amplifier = 0;
                }
            }
            else {
                id = buff;
                amplifier = 0;
            }

            try {
                // A null parse result skips the entry, and any exception while parsing or looking
                // up only logs the id, so one bad entry does not stop the rest of the list.
                ResourceLocation resource = ResourceLocation.m_135820_(id);
                if (resource != null) {
                    MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(resource);
                    cache.add(new AbstractMap.SimpleEntry<>(effect, amplifier));
                }
            } catch (Exception ignored) {
                Duskveil.logger(StatusEffect.class).error("Invalid effect ID: {}", id);
            }
        });
    }
}
