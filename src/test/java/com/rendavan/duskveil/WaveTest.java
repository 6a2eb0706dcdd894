/*
 * Starts tide nights with a mob list written by mobs(...) and checks each wave the spawner makes:
 * how many mobs, where they stand, which player each targets, which dimension gets them, and when
 * waves pause. Tests shape the spawner through SPAWNER settings, then call night() to get waves
 * every 5 ticks and nextWave() to clear the mod's mobs and take the next wave. Mobs are found
 * through Host.tagged(), and each is tied to one player by its duskveil.target tag. The helpers
 * are also used by MobBehaviourTest and expect that order: mobs, then night, then nextWave.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.SpawnerConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Waves of mobs around the players during a tide night. */
class WaveTest {
    /**
     * The spawner section, shared with MobBehaviourTest through the helpers below.
     */
    static final SpawnerConfig SPAWNER = DuskveilConfig.SERVER.spawner;

    @Test
    void wavesComeAfterTheFirstDelayThenEachIntervalAroundThePlayer() throws IOException {
        Host.fresh();
        mobs("skeleton 4");
        // A delay of 100 and equal interval bounds fix the timing: no mobs after tick 101, the
        // first wave on the next tick, and the second 200 ticks later.
        Host.set(SPAWNER.first_delay, 100);
        Host.set(SPAWNER.min_interval, 200);
        Host.set(SPAWNER.max_interval, 200);
        Host.set(SPAWNER.wave_size, 1.5);
        Host.run("/duskveil start", "tick 101");
        assertEquals(0, Host.tagged().size());
        Host.run("tick 1");
        List<Mob> first = mobs();
        assertEquals(6, first.size()); // ceil(1.5^1 * 4)
        for (Mob mob : first) {
            assertTrue(mob instanceof Skeleton);
            // Each mob keeps the target player's m_20149_() string under duskveil.target in its
            // persistent data.
            assertEquals(Host.dev().m_20149_(), mob.getPersistentData().m_128461_("duskveil.target"));
            // The test world's ground top is at y 64, so mobs on open ground stand at 64.
            assertEquals(64, mob.m_20186_());
            double d = Math.hypot(mob.m_20185_(), mob.m_20189_()); // clustered: 12..64 away, spread 64/16
            assertTrue(d >= 7 && d <= 69, "distance " + d);
        }
        Host.run("tick 200");
        // Just before the second wave, only the first wave's six mobs exist.
        assertEquals(6, Host.tagged().size());
        Host.run("tick 1");
        assertEquals(6 + 9, Host.tagged().size()); // + ceil(1.5^2 * 4)
    }

    @Test
    void dimensionListAsBlacklistOrInvertedWhitelist() throws IOException {
        Host.fresh();
        ServerPlayer nether = joinNether("Neth");
        mobs("skeleton 4");
        night();
        // Blacklisting the overworld sends the whole wave to the nether player.
        Host.set(SPAWNER.dim_blacklist, List.of("minecraft:overworld"));
        List<Mob> wave = nextWave();
        assertEquals(4, wave.size());
        wave.forEach(mob -> assertEquals(nether.m_9236_(), mob.m_9236_()));
        // The whitelist flag turns the same list into the only allowed dimensions, so the wave
        // goes to Dev in the overworld; an empty list then allows none.
        Host.set(SPAWNER.dim_whitelist, true);
        wave = nextWave();
        assertEquals(4, wave.size());
        wave.forEach(mob -> assertEquals(Host.dev().m_9236_(), mob.m_9236_()));
        Host.set(SPAWNER.dim_blacklist, List.of());
        assertEquals(0, nextWave().size());
    }

    @Test
    void countLimitCutsWavesOnlyWhenAnotherSurvivalPlayerIsNear() throws IOException {
        Host.fresh();
        // Alex joins beside Dev in survival, and "as Dev" makes Dev the current player again.
        Host.run("join Alex", "as Dev");
        mobs("skeleton 4");
        night();
        List<Mob> wave = nextWave();
        assertEquals(3, targeting(wave, Host.dev()));  // ceil(0.75 * 4)
        assertEquals(3, targeting(wave, Host.console.player("Alex")));
        // In creative Alex no longer cuts Dev's share, while Dev still cuts Alex's.
        Host.run("/gamemode creative Alex");
        wave = nextWave();
        assertEquals(4, targeting(wave, Host.dev()));  // a creative player does not count
        assertEquals(3, targeting(wave, Host.console.player("Alex")));
    }

    @Test
    void positionsLieOnTheSurfaceWithinTheDistances() throws IOException {
        Host.fresh();
        ServerLevel level = Host.console.server.m_129783_();
        // A stone layer at y 64 covers x 1 to 12, so mobs placed on it stand one block higher.
        for (int x = 1; x <= 12; x++)
            for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
        try {
            mobs("skeleton 40");
            Host.set(SPAWNER.evenly_distribute, true);
            Host.set(SPAWNER.min_distance, 5);
            Host.set(SPAWNER.max_distance, 9);
            night();
            List<Mob> wave = nextWave();
            // Evenly spread, all 40 mobs fall between 5 and 9 blocks away; the check allows one
            // block of slack on each side.
            assertEquals(40, wave.size());
            for (Mob mob : wave) {
                double d = Math.hypot(mob.m_20185_(), mob.m_20189_());
                assertTrue(d >= 4 && d <= 10, "distance " + d);
                assertEquals(mob.m_20185_() >= 1 ? 65 : 64, mob.m_20186_());
            }
        } finally {
            for (int x = 1; x <= 12; x++)
                for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.AIR.defaultBlockState());
        }
    }

    @Test
    void positionsOutsideTheWorldBorderAreRetried() throws IOException {
        Host.fresh();
        ServerLevel level = Host.console.server.m_129783_();
        // A border of size 40 around the origin limits both coordinates to -20..20, so drawn spots
        // outside it are drawn again, up to max_retries times.
        level.m_6857_().setSize(40); // x and z in -20..20
        try {
            mobs("skeleton 20");
            Host.set(SPAWNER.evenly_distribute, true);
            Host.set(SPAWNER.max_retries, 100);
            night();
            List<Mob> wave = nextWave();
            assertFalse(wave.isEmpty());
            wave.forEach(mob -> assertTrue(Math.abs(mob.m_20185_()) <= 20 && Math.abs(mob.m_20189_()) <= 20,
                    mob.m_20185_() + ", " + mob.m_20189_()));
        } finally {
            // Restored in finally so a failing assertion does not leave the small border for later
            // tests.
            level.m_6857_().setSize(net.minecraft.world.level.border.WorldBorder.DEFAULT_SIZE);
        }
    }

    @Test
    void tooBrightSpotsAreRetriedThenSkippedOrForced() throws IOException {
        Host.fresh();
        ServerLevel level = Host.console.server.m_129783_();
        // glowstone along x = 8: block light 7 + x at (x, 64, z), so only spots with x <= 0 pass "Allowed Light Level" 7
        for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(8, 64, z), Blocks.GLOWSTONE.defaultBlockState());
        try {
            mobs("skeleton 20");
            Host.set(SPAWNER.evenly_distribute, true);
            Host.set(SPAWNER.min_distance, 2);
            Host.set(SPAWNER.max_distance, 5);
            // With 60 retries every mob finds a dark spot, so all stand at x <= 0.
            Host.set(SPAWNER.max_retries, 60);
            night();
            List<Mob> wave = nextWave();
            assertEquals(20, wave.size());
            wave.forEach(mob -> assertTrue(mob.m_20185_() <= 0));
            Host.set(SPAWNER.max_retries, 0);
            // With no retries, a bright spot skips its mob, so the wave comes up short.
            assertTrue(nextWave().size() < 20);
            // force_spawn puts a mob on its bright spot instead of skipping it, which brings the
            // wave back to 20 with some mobs at x > 0.
            Host.set(SPAWNER.force_spawn, true);
            wave = nextWave();
            assertEquals(20, wave.size());
            assertTrue(wave.stream().anyMatch(mob -> mob.m_20185_() > 0));
        } finally {
            for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(8, 64, z), Blocks.AIR.defaultBlockState());
        }
    }

    @Test
    void noBabyMobsWhenSet() throws IOException {
        Host.fresh();
        mobs("zombie 200");
        night();
        List<Mob> wave = nextWave();
        assertTrue(wave.size() < 200); // 5% of zombies are babies, dropped
        assertTrue(wave.stream().noneMatch(Mob::m_6162_));
        Host.set(SPAWNER.no_baby, false);
        wave = nextWave();
        assertEquals(200, wave.size());
        assertTrue(wave.stream().anyMatch(Mob::m_6162_));
    }

    @Test
    void mobsGetShieldEnchantedEquipmentAndPersistenceAsSet() throws IOException {
        Host.fresh();
        mobs("skeleton 2");
        // Shield value 5 is expected to show as absorption 5; the defaults give enchanted
        // main-hand items and persistence.
        Host.set(DuskveilConfig.SERVER.entity.shield_value, 5);
        night();
        for (Mob mob : nextWave()) {
            assertEquals(5f, mob.getAbsorptionAmount());
            assertTrue(mob.m_6844_(EquipmentSlot.MAINHAND).isEnchanted());
            assertTrue(mob.isPersistenceRequired());
        }
        Host.set(DuskveilConfig.SERVER.entity.shield_value, 0);
        Host.set(DuskveilConfig.SERVER.entity.enchant, false);
        // Persistence follows the event section's retain option, not a spawner setting.
        Host.set(DuskveilConfig.SERVER.event.retain, false);
        for (Mob mob : nextWave()) {
            assertEquals(0f, mob.getAbsorptionAmount());
            assertFalse(mob.m_6844_(EquipmentSlot.MAINHAND).isEnchanted());
            assertFalse(mob.isPersistenceRequired());
        }
    }

    @Test
    void wavesPauseOverTheEnemyCountCap() throws IOException {
        Host.fresh();
        mobs("skeleton 6");
        // Cap 5 is below one wave of 6, so after the first wave the spawner pauses.
        Host.set(SPAWNER.mob_cap, 5);
        night();
        nextWave();
        Host.run("tick 100");
        assertEquals(1, Host.tide().getWaveCount());
        assertEquals(6, Host.tagged().size());
        // Removing one mob brings the count to 5, and the next wave follows within 2 ticks: 5 + 6
        // = 11.
        Host.tagged().get(0).m_146870_();
        Host.run("tick 2");
        assertEquals(2, Host.tide().getWaveCount());
        assertEquals(11, Host.tagged().size());
    }

    /**
     * Runs once after the class: it reloads the mob list on a fresh host, so the list last loaded
     * by mobs(...) is not kept.
     */
    @AfterAll
    static void defaultMobList() {
        Host.fresh();
        Host.run("/duskveil reload moblist");
    }

    // ---- helpers (also used by MobBehaviourTest) ----

    /** Writes the mob list JSON with entries "id count" (min = max = count) and reloads it through the command. */
    static void mobs(String... entries) throws IOException {
        // Each entry's count sets both Min Count and Max Count, so a wave at size factor 1.0 has
        // exactly that many; every entry gets Start History 1 and Stop History 0.
        JsonObject json = new JsonObject();
        List<String> keys = new ArrayList<>();
        for (String entry : entries) {
            String[] words = entry.split(" ");
            JsonObject mob = new JsonObject();
            mob.addProperty("Mob ID", "minecraft:" + words[0]);
            mob.addProperty("Start History", 1);
            mob.addProperty("Stop History", 0);
            mob.addProperty("Min Count", Integer.parseInt(words[1]));
            mob.addProperty("Max Count", Integer.parseInt(words[1]));
            // A repeated id replaces the earlier JSON member, while keys would list it twice.
            json.add(words[0], mob);
            keys.add(words[0]);
        }
        // key_list gets the ids in argument order before the file is written and reloaded.
        Host.set(DuskveilConfig.COMMON.json.key_list, keys);
        Files.writeString(Path.of(DuskveilConfig.MOBLIST_PATH), json.toString());
        Host.run("/duskveil reload moblist");
    }

    /** Starts a tide night with waves every 5 ticks of unchanged size. */
    static void night() {
        // A delay of 5 and both interval bounds at 5 give a wave every 5 ticks; a size factor of
        // 1.0 keeps each wave at the listed counts, which the tests expecting 4 or 20 mobs rely
        // on.
        Host.set(SPAWNER.first_delay, 5);
        Host.set(SPAWNER.min_interval, 5);
        Host.set(SPAWNER.max_interval, 5);
        Host.set(SPAWNER.wave_size, 1.0);
        Host.run("/duskveil start", "tick 1");
    }

    /** Removes the mod's mobs, ticks until the next wave and returns its mobs. */
    static List<Mob> nextWave() {
        // Existing mobs are removed first, so the returned list holds only the new wave and
        // leftovers cannot keep the spawner at its mob cap.
        Host.tagged().forEach(Entity::m_146870_);
        int wave = Host.tide().getWaveCount();
        // Ticks one at a time, at most 50 times, until the wave count changes; with night()'s
        // 5-tick interval a wave comes well inside that limit.
        for (int i = 0; i < 50 && Host.tide().getWaveCount() == wave; i++) Host.run("tick 1");
        // Fails if the 50 ticks pass without a wave.
        assertEquals(wave + 1, Host.tide().getWaveCount());
        return mobs();
    }

    static List<Mob> mobs() {
        List<Mob> list = new ArrayList<>();
        // Each tagged entity is cast to Mob, so a tagged entity that is not a Mob throws
        // ClassCastException.
        Host.tagged().forEach(e -> list.add((Mob) e));
        return list;
    }

    static int targeting(List<Mob> mobs, ServerPlayer player) {
        // Counts the mobs whose duskveil.target equals the player's m_20149_() string.
        return (int) mobs.stream().filter(m -> m.getPersistentData().m_128461_("duskveil.target").equals(player.m_20149_())).count();
    }

    /** A player joins and is moved to the nether; Dev stays the current player. */
    static ServerPlayer joinNether(String name) {
        Host.run("join " + name, "as Dev");
        ServerPlayer player = Host.console.player(name);
        ServerLevel nether = Host.console.server.getLevel(Level.NETHER);
        // The player is removed from its current level, given the nether level, and then added to
        // the nether.
        player.m_9236_().removeEntity(player);
        player.setLevel(nether);
        nether.m_7967_(player);
        return player;
    }
}
