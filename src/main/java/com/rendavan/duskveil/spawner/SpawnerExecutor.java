/*
 * Spawns one batch of mobs around a single player. spawn filters on the dimension lists and
 * chooses surface or dynamic placement. run walks each configured moblist key and keeps entries
 * whose history bounds include tide.getEventCount(). For each entry it derives a count from nearby
 * players and the wave number, then places each mob through PositionFinder. Each placed mob is
 * finalized and optionally shielded, enchanted and made persistent. It is then marked with SPAWN
 * and the player's m_20149_ value, added to the level and registered with EntityCountStats.
 */
package com.rendavan.duskveil.spawner;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.SpawnerConfig;
import com.rendavan.duskveil.config.data.MoblistConfig;
import com.rendavan.duskveil.config.data.MoblistHandler;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.nl.NLPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.Logger;

public class SpawnerExecutor {
    private static final Logger LOGGER = Duskveil.logger(SpawnerExecutor.class);
    /**
     * SPAWN is passed to m_20049_ below, and EntityCountStats only keeps mobs whose m_19880_
     * contains it.
     */
    public static final String SPAWN = "duskveil.spawn";
    /**
     * TARGET is the persistent-data key that stores the player's m_20149_ value.
     */
    public static final String TARGET = "duskveil.target";

    protected static void spawn(ServerPlayer player) {
        if (!(player.m_9236_() instanceof TideLevel tide)) return;
        String dim = tide.dimensionID();
        SpawnerConfig config = DuskveilConfig.SERVER.spawner;

        boolean contains_dim = config.dim_blacklist.get().contains(dim);
        boolean inverted_dim = config.dim_whitelist.get();

        // With whitelist off, listed dimensions are skipped; with it on, only listed dimensions
        // spawn, because the XOR is true exactly when these two flags differ.
        if (contains_dim ^ inverted_dim) return;

        boolean contains_alg = config.alg_whitelist.get().contains(dim);
        boolean inverted_alg = config.alg_blacklist.get();
        // With alg_blacklist off, listed dimensions use DynamicAlgorithm and others use the
        // surface; setting alg_blacklist swaps this.
        boolean surface = inverted_alg == contains_alg;

        run(tide, config, player, surface);
    }

    private static void run(TideLevel tide, SpawnerConfig config, ServerPlayer player, boolean surface) {
        int min_distance = config.min_distance.get();
        int max_distance = config.max_distance.get();
        int x = player.m_146903_();
        int z = player.m_146907_();

        Vec2 pending = NLMath.nextPlane(x, z, min_distance, max_distance);
        boolean evenly_distribute = config.evenly_distribute.get();

        // pending is drawn once per call. When spreading evenly, each mob is scattered from the
        // player between min and max distance. Otherwise all mobs cluster within max_distance>>4
        // of that one point, so a max of 64 gives 4.
        int rx = evenly_distribute ? x : NLMath.round(pending.f_82470_);
        int rz = evenly_distribute ? z : NLMath.round(pending.f_82471_);
        // Compute the Minimum gap and maximum gap of Distribution
        int min = evenly_distribute ? min_distance : 0;
        int max = evenly_distribute ? max_distance : max_distance>>4;

        List<? extends String> keyList = DuskveilConfig.COMMON.json.key_list.get();

        for (String key: keyList) {
            MoblistHandler.Getter moblist = MoblistConfig.get(key);
            boolean greater = moblist.start_his <= tide.getEventCount();
            // An end_his of 0 means no upper bound; start 2 and end 5 keep event counts 2 to 5.
            boolean less = moblist.end_his >= tide.getEventCount() || moblist.end_his == 0;
            if (!greater || !less) continue;

            ResourceLocation resource = ResourceLocation.m_135820_(moblist.mob_id);

            // A null from m_135820_ is logged; an id missing from the registry is skipped
            // silently.
            if (resource == null) {
                LOGGER.error("Invalid Mob ID format: {}", moblist.mob_id);
                continue;
            }

            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(resource);
            if (type == null) continue;

            ServerLevel level = tide.level();
            // The nearby-player check is repeated for every key that passes the history filter.
            boolean isSingle = findOtherPlayer(level, player, config) == null;
            int exponent = isSingle ? 0 : 1;
            int baseCount = NLMath.nextInt(moblist.min_count, moblist.max_count);
            int limit = NLMath.ceil(Math.pow(config.count_limit.get(), exponent) * baseCount);
            // Alone, the exponent is 0, so limit equals the base count. With another player
            // nearby, count_limit 1.5 and base 4 give ceil(6)=6. Then wave_size 1.2 at wave 2
            // gives ceil(1.44*6)=9.
            int count = NLMath.ceil(Math.pow(config.wave_size.get(), tide.getWaveCount()) * limit);

            for (; count > 0; count--) {
                int retries = config.max_retries.get();
                boolean force = config.force_spawn.get();

                Vec3 pos;
                if (surface)
                    pos = PositionFinder.WorldSurface.find(tide, rx, rz, min, max, retries, force);
                else {
                    // The dynamic search uses the player's m_146904_ value as the reference
                    // height.
                    int ry = player.m_146904_();
                    pos = PositionFinder.DynamicAlgorithm.find(tide, type, rx, ry, rz, min, max, retries, force);
                }

                if (pos != null) {
                    Entity entity = type.m_20615_(level);
                    // A type that does not create a Mob still uses up one of the count.
                    if (entity == null || !(entity instanceof Mob mob)) continue;
                    // Move To the position and then Immediately finalize the spawn event.
                    mob.m_146884_(pos);
                    ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(mob.m_20097_()), MobSpawnType.SPAWNER, null, null);

                    // A rejected baby gets m_146870_ and is never added, tagged or counted toward
                    // the cap.
                    if (config.no_baby.get() && mob.m_6162_()) entity.m_146870_();
                    else {
                        var cfg = DuskveilConfig.SERVER.entity;
                        if (cfg.shield_value.get() > 0)
                            mob.m_7911_(cfg.shield_value.get());
                        if (cfg.enchant.get()) {
                            RandomSource random = level.f_46441_;
                            // Each slot whose item passes m_41792_ is enchanted with the
                            // configured level and treasure flag, using the level's random source.
                            Arrays.stream(EquipmentSlot.values())
                                    .filter(slot -> mob.m_6844_(slot).m_41792_())
                                    .forEach(slot -> EnchantmentHelper.m_220292_(random,
                                            mob.m_6844_(slot),
                                            cfg.enchantment_level.get(),
                                            cfg.treasure_enchantments.get()));
                        }
                        mob.m_20049_(SPAWN);
                        mob.getPersistentData().m_128359_(TARGET, player.m_20149_());
                        if (DuskveilConfig.SERVER.event.retain.get()) mob.m_21530_();
                        level.m_7967_(entity);
                        // The mob is registered only after m_7967_, so only mobs handed to the
                        // level are counted.
                        EntityCountStats.add(mob);
                    }
                }
            }
        }
    }

    private static ServerPlayer findOtherPlayer(ServerLevel level, ServerPlayer self, SpawnerConfig config) {
        // The search radius is max_distance capped to 0 to 64.
        double distance = NLMath.clamp(config.max_distance.get(), 0, 64);
        double x = self.m_20185_();
        double y = self.m_20186_();
        double z = self.m_20189_();

        Predicate<Entity> predicate = (entity) -> {
            if (entity instanceof ServerPlayer another) {
                if (another == self) return false;
                // The spawning player never counts; another player counts only if NLPlayer.noCheat
                // accepts them.
                return NLPlayer.noCheat(another);
            }
            return false;
        };

        // A null result makes run treat the player as alone.
        return (ServerPlayer) level.m_5788_(x, y, z, distance, predicate);
    }
}
