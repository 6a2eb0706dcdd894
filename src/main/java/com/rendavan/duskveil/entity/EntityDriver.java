/*
 * Attaches extra AI goals to mobs carrying the SpawnerExecutor.SPAWN tag and remembers them per
 * target player, so the goals can be taken off again later. CACHE maps the target player's string
 * id to mob UUIDs, and each mob UUID to the goals added to that mob. Goals are added when a tagged
 * mob joins a server level while its target is online, and for every living tagged mob of a player
 * when that player logs in. They are handed back to the mob's goal selector when the player logs
 * out or the mob dies. A periodic sweep at the end of a server tick forgets mobs that can no
 * longer be found or are not alive, and the class also forwards attribute and effect calls to
 * MobAttribute and StatusEffect.
 */
package com.rendavan.duskveil.entity;

import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.entity.goal.ExclusiveGoal;
import com.rendavan.duskveil.entity.goal.NeutralGoal;
import com.rendavan.duskveil.entity.goal.PathfindGoal;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.spawner.SpawnerExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EntityDriver {
    /**
     * The outer key is the string the player's m_20149_ returns, which is also what each mob
     * stores under SpawnerExecutor.TARGET. The inner key is the mob's m_20148_ UUID, and the list
     * holds the exact Goal instances registered by addAI. Handlers and the sweep drop an inner map
     * once it is empty, so an outer entry normally has at least one mob.
     */
    private static final Map<String, Map<UUID, List<Goal>>> CACHE = new HashMap<>();

    /**
     * Rebuilds the player's tracking by scanning every server level for living tagged mobs that
     * target this player and giving each a fresh set of goals.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void loggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        String uuid = player.m_20149_();

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        Map<UUID, List<Goal>> map = new HashMap<>();

        // A mob qualifies only if it is a Mob, carries the SPAWN tag, passes m_6084_, and has a
        // TARGET tag equal to the player's id; each level is cast to TideLevel for the goals.
        server.m_129785_().forEach(level -> StreamSupport.stream(level.m_8583_().spliterator(), false).filter(entity -> entity instanceof Mob mob && mob.m_19880_().contains(SpawnerExecutor.SPAWN) && mob.m_6084_() && mob.getPersistentData().m_128461_(SpawnerExecutor.TARGET).equals(uuid)).forEach(entity -> {
            Mob mob = (Mob) entity;
            addAI((TideLevel) level, mob, player, map);
        }));

        // An empty result is not stored, and a non-empty one overwrites any earlier entry for this
        // player.
        if (!map.isEmpty()) {
            CACHE.put(uuid, map);
        }
    }

    @SubscribeEvent
    public static void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        String playerUUID = player.m_20149_();

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        // The entry is removed before the mobs are looked up, so the player's entry is gone even
        // when none of its mobs can be found.
        Map<UUID, List<Goal>> grouped = CACHE.remove(playerUUID);
        if (grouped == null || grouped.isEmpty()) {
            return;
        }

        // Each mob is searched level by level, and the search stops at the first Mob found; if no
        // level has a Mob with that UUID, its goals are discarded.
        grouped.forEach((uuid, goals) -> {
            for (ServerLevel level : server.m_129785_()) {
                Entity entity = level.m_8791_(uuid);
                if (entity instanceof Mob mob) {
                    goals.forEach(mob.f_21345_::m_25363_);
                    break;
                }
            }
        });
    }

    /**
     * Only tagged Mobs joining a ServerLevel whose target player is online get goals here; mobs
     * whose target is offline are picked up by loggedIn later.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (!mob.m_19880_().contains(SpawnerExecutor.SPAWN)) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // The TARGET tag must hold a UUID string, because UUID.fromString throws on anything else.
        UUID uuid = UUID.fromString(mob.getPersistentData().m_128461_(SpawnerExecutor.TARGET));
        Player player = level.m_7654_().m_6846_().m_11259_(uuid);
        if (player == null) {
            return;
        }

        // Keyed by the player's string id so this entry matches the keys used by loggedIn,
        // loggedOut and death.
        Map<UUID, List<Goal>> mobMap = CACHE.computeIfAbsent(player.m_20149_(), string -> new HashMap<>());
        addAI((TideLevel) level, mob, player, mobMap);
    }

    /**
     * Removes the dead mob's goal list, drops the player's entry if it is now empty, then hands
     * the goals back to the mob's selector.
     */
    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (!mob.m_19880_().contains(SpawnerExecutor.SPAWN)) {
            return;
        }
        String uuid = mob.getPersistentData().m_128461_(SpawnerExecutor.TARGET);
        Map<UUID, List<Goal>> inner = CACHE.get(uuid);
        if (inner == null) {
            return;
        }

        List<Goal> goals = inner.remove(mob.m_20148_());
        // The emptiness check runs before the null check, so an inner map is cleaned up even when
        // this mob had no list of its own.
        if (inner.isEmpty()) {
            CACHE.remove(uuid);
        }
        if (goals == null) {
            return;
        }

        goals.forEach(mob.f_21345_::m_25363_);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the sweep is considered once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The level from m_129783_ is cast to TideLevel for its play-time clock and its server.
        TideLevel tide = (TideLevel) event.getServer().m_129783_();

        // Periodically drop cached goals of mobs that are gone or dead
        if (!NLMath.divisible(tide.playTime(), 1200L)) {
            return;
        }

        // Explicit iterators let entries be removed while the maps are being walked without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, Map<UUID, List<Goal>>>> outerIt = CACHE.entrySet().iterator();
        while (outerIt.hasNext()) {
            Map.Entry<String, Map<UUID, List<Goal>>> outerEntry = outerIt.next();
            Map<UUID, List<Goal>> inner = outerEntry.getValue();

            Iterator<Map.Entry<UUID, List<Goal>>> innerIt = inner.entrySet().iterator();
            while (innerIt.hasNext()) {
                UUID uuid = innerIt.next().getKey();

                // A mob missing from every level, or one that fails m_6084_, is only forgotten
                // here; its goals are not touched.
                Entity entity = findEntity(tide.server(), uuid);
                if (entity == null || !entity.m_6084_()) {
                    innerIt.remove();
                }
            }

            // Outer entries whose inner map was emptied by the sweep are removed as well.
            if (inner.isEmpty()) {
                outerIt.remove();
            }
        }
    }

    /**
     * Registers PathfindGoal at priority 3 and ExclusiveGoal at 4, plus NeutralGoal at 2 for
     * NeutralMobs, then records the same instances under the mob's UUID, replacing any earlier
     * list for it. For example, a NeutralMob ends with three goals and any other mob with two.
     */
    private static void addAI(TideLevel tide, Mob mob, Player player, Map<UUID, List<Goal>> cache) {
        Goal pathfind = new PathfindGoal(tide, mob, player);
        Goal exclusive = new ExclusiveGoal(tide, mob);
        GoalSelector selector = mob.f_21345_;
        selector.m_25352_(3, pathfind);
        selector.m_25352_(4, exclusive);

        // Capacity 3 leaves room for the optional neutral goal.
        List<Goal> goals = new ArrayList<>(3) {{
            add(pathfind);
            add(exclusive);
        }};

        if (mob instanceof NeutralMob) {
            Goal neutral = new NeutralGoal(tide, mob);
            selector.m_25352_(2, neutral);
            goals.add(neutral);
        }

        cache.put(mob.m_20148_(), goals);
    }

    @Nullable
    private static Entity findEntity(MinecraftServer server, UUID uuid) {
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_8791_(uuid);
            if (entity != null) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Each call builds a new MobAttribute; the state lives in fixed-UUID modifiers on the mob, so
     * restore works without the instance used by modify.
     */
    public static void modifyAttribute(Mob mob) {
        new MobAttribute(mob).modify();
    }
    public static void restoreAttribute(Mob mob) {
        new MobAttribute(mob).restore();
    }

    /**
     * StatusEffect.add does nothing until the effect list has been loaded at server start.
     */
    public static void addEffect(TideLevel tide, Mob mob) {
        StatusEffect.add(tide, mob);
    }
}
