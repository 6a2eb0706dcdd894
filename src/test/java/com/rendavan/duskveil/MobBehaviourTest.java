/*
 * Checks what wave mobs do during a Tide Night and after /duskveil stop. In each test,
 * WaveTest.mobs writes the mob kinds and counts, night forces a Tide Night, and nextWave spawns
 * the wave and returns its mobs. The tests then cover walking toward the player, per-kind
 * attribute multipliers and their restoring, effects from the buff list, charged creepers, stuck,
 * falling and burning mobs, which player neutral mobs target, and goals that follow a player's
 * logout, login and death. After the class, WaveTest's default mob list is written back for the
 * classes that follow.
 */
package com.rendavan.duskveil;

import static com.rendavan.duskveil.WaveTest.mobs;
import static com.rendavan.duskveil.WaveTest.nextWave;
import static com.rendavan.duskveil.WaveTest.night;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EntityConfig;
import com.rendavan.duskveil.entity.goal.ExclusiveGoal;
import com.rendavan.duskveil.entity.goal.PathfindGoal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** What the spawned mobs do. */
class MobBehaviourTest {
    static final EntityConfig ENTITY = DuskveilConfig.SERVER.entity;

    @Test
    void mobsWalkToTheirPlayerAndAreStrongerOnlyDuringTheNight() throws IOException {
        Host.fresh();
        mobs("skeleton 3");
        Host.set(ENTITY.max_health_mul, 2.0);
        night();
        List<Mob> wave = nextWave();
        // Each mob's starting distance to Dev, in wave order, compared with the distance after 100
        // ticks.
        double[] before = wave.stream().mapToDouble(m -> m.distanceTo(Host.dev())).toArray();
        Host.run("tick 100");
        for (int i = 0; i < wave.size(); i++) {
            Mob mob = wave.get(i);
            // Each mob must end at least 10 blocks closer, or within 2.5 if it started too near to
            // gain 10. For example, a start at 30 must end under 20, and a start at 8 under 2.5.
            assertTrue(mob.distanceTo(Host.dev()) < Math.max(before[i] - 10, 2.5), before[i] + " -> " + mob.distanceTo(Host.dev()));
            // max_health_mul 2.0 raises m_21233_ from 20 to 40, and the current health is raised
            // with it.
            assertEquals(40f, mob.m_21233_());
            assertEquals(40f, mob.getHealth());
        }
        // The two ticks let stop end the night and bring every multiplied value back.
        Host.run("/duskveil stop", "tick 2");
        for (Mob mob : wave) assertEquals(20f, mob.m_21233_());
    }

    @Test
    void eachAttributeIsMultipliedForItsKindThenRestored() throws IOException {
        Host.fresh();
        mobs("zombie 1", "squid 1", "phantom 1");
        Host.set(DuskveilConfig.SERVER.spawner.no_baby, false);
        Host.set(ENTITY.armor_mul, 3.0);
        Host.set(ENTITY.attack_damage_mul, 2.0);
        Host.set(ENTITY.speed_mul, 1.5);
        night();
        List<Mob> wave = nextWave();
        Zombie zombie = one(wave, Zombie.class);
        Squid squid = one(wave, Squid.class);
        Phantom phantom = one(wave, Phantom.class);
        Host.run("tick 1");
        // Judged by the values restored below: f_22284_ goes from 2 to 6, the ×3 of armor_mul, and
        // f_22281_ from 3 to 6, the ×2 of attack_damage_mul.
        assertEquals(6.0, zombie.getAttributeValue(Attributes.f_22284_), 1e-9);
        assertEquals(6.0, zombie.getAttributeValue(Attributes.f_22281_), 1e-9);
        // 0.23 × 1.5 = 0.345 for a walking mob.
        assertEquals(0.23 * 1.5, zombie.getAttributeValue(Attributes.f_22279_), 1e-9);
        // For the squid, speed_mul 1.5 goes to swim speed (1.0 becomes 1.5) and not to f_22279_,
        // which stays at its base.
        assertEquals(1.5, squid.getAttributeValue(ForgeMod.SWIM_SPEED.get()), 1e-9);
        assertEquals(base(squid), squid.getAttributeValue(Attributes.f_22279_), 1e-9);
        assertEquals(base(phantom), phantom.getAttributeValue(Attributes.f_22279_), 1e-9); // a flying mob's walking speed stays
        Host.run("/duskveil stop", "tick 2");
        assertEquals(2.0, zombie.getAttributeValue(Attributes.f_22284_), 1e-9);
        assertEquals(3.0, zombie.getAttributeValue(Attributes.f_22281_), 1e-9);
        assertEquals(0.23, zombie.getAttributeValue(Attributes.f_22279_), 1e-9);
        assertEquals(1.0, squid.getAttributeValue(ForgeMod.SWIM_SPEED.get()), 1e-9);
    }

    @Test
    void buffListEffectsLastTheRestOfTheNight() throws IOException {
        Host.fresh();
        Path file = Path.of(DuskveilConfig.SERVER_PATH);
        String text = Files.readString(file);
        // Changes the buff list on disk; the reload below makes the server read it.
        Files.writeString(file, text.replace("\"Status Effect List\" = []",
                "\"Status Effect List\" = [\"minecraft:strength|2\", \"minecraft:speed\", \"minecraft:no_such\"]"));
        try {
            Host.run("/duskveil reload server");
            mobs("skeleton 1");
            night();
            Mob mob = nextWave().get(0);
            Host.run("tick 1");
            // "strength|2" gives amplifier 1 and "speed" gives amplifier 0. The unknown id is
            // skipped, so only two effects are active.
            assertEquals(1, mob.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
            // The effect runs until day time 23500. For example, at day time 13000 it would last
            // 10500 ticks.
            assertEquals(23500 - Host.tide().dayTime(), mob.getEffect(MobEffects.DAMAGE_BOOST).getDuration());
            assertEquals(0, mob.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
            assertEquals(2, mob.getActiveEffects().size());
        } finally {
            // The file text and the reload are put back even when an assertion fails.
            Files.writeString(file, text);
            Host.run("/duskveil reload server");
        }
    }

    @Test
    void creepersAreChargedDuringTheNightOnlyWhenSet() throws IOException {
        Host.fresh();
        mobs("creeper 2");
        Host.set(ENTITY.charged_creeper, false);
        night();
        List<Mob> wave = nextWave();
        Host.run("tick 1");
        wave.forEach(mob -> assertFalse(((Creeper) mob).isPowered()));
        Host.set(ENTITY.charged_creeper, true);
        // The option is read when a wave spawns, so only this second wave is checked with it on.
        wave = nextWave();
        Host.run("tick 1");
        wave.forEach(mob -> assertTrue(((Creeper) mob).isPowered()));
        Host.run("/duskveil stop", "tick 2");
        // Stopping the night removes the charge that it gave.
        wave.forEach(mob -> assertFalse(((Creeper) mob).isPowered()));
    }

    @Test
    void stuckMobsBreakFreeFallingMobsFallSlowlyBurningMobsResistFire() throws IOException {
        Host.fresh();
        mobs("skeleton 3", "phantom 1");
        Host.set(ENTITY.pathfind_move, false);
        night();
        List<Mob> wave = nextWave();
        ServerLevel level = Host.console.server.m_129783_();
        // The first three mobs take the stuck, falling and burning roles; the phantom is found by
        // type.
        Mob stuck = wave.get(0), falling = wave.get(1), burning = wave.get(2), flying = one(wave, Phantom.class);
        // Stone fills the block at y 65 above the stuck mob; the bedrock next to it at y 64 must
        // survive the breaking.
        BlockPos head = BlockPos.m_274561_(stuck.m_20185_(), 65, stuck.m_20189_());
        BlockPos bedrock = new BlockPos(head.m_123341_() + 1, 64, head.m_123343_());
        level.setBlock(head, Blocks.STONE.defaultBlockState());
        level.setBlock(bedrock, Blocks.BEDROCK.defaultBlockState());
        try {
            // Lifted to y 70 so they are in the air. Only the walking mob gets the effect, not the
            // phantom.
            falling.setPos(falling.m_20185_(), 70, falling.m_20189_());
            flying.setPos(flying.m_20185_(), 70, flying.m_20189_());
            burning.setSecondsOnFire(5);
            Host.run("tick 1");
            assertTrue(level.m_8055_(head).isAir());
            assertSame(Blocks.BEDROCK, level.m_8055_(bedrock).m_60734_());
            assertTrue(falling.hasEffect(MobEffects.f_19591_));
            assertFalse(flying.hasEffect(MobEffects.f_19591_));
            assertFalse(stuck.hasEffect(MobEffects.f_19591_));
            assertTrue(burning.hasEffect(MobEffects.f_19607_));
            assertFalse(stuck.hasEffect(MobEffects.f_19607_));
        } finally {
            // Only the bedrock needs clearing here; the stone is expected to be gone already.
            level.setBlock(bedrock, Blocks.AIR.defaultBlockState());
        }
    }

    @Test
    void neutralMobsTargetTheNearestVisibleSurvivalPlayer() throws IOException {
        Host.fresh();
        mobs("enderman 2");
        // A spawn distance of 30 keeps the endermen close, a recalculation every tick lets two
        // ticks show a change, and with pathfind_move off they stay where the walls can hide Dev.
        Host.set(DuskveilConfig.SERVER.spawner.max_distance, 30);
        Host.set(ENTITY.pathfind_recalc, 1);
        Host.set(ENTITY.pathfind_move, false);
        night();
        List<Mob> wave = nextWave();
        // A creative player is not a target.
        Host.run("/gamemode creative", "tick 2");
        wave.forEach(mob -> assertNull(mob.m_5448_()));
        Host.run("/gamemode survival");
        ServerLevel level = Host.console.server.m_129783_();
        // The walls keep Dev's eyes out of sight. When they are removed, two ticks are enough for
        // both mobs to target Dev.
        walls(level, Blocks.STONE);
        try {
            Host.run("tick 2");
            wave.forEach(mob -> assertNull(mob.m_5448_()));
        } finally {
            walls(level, Blocks.AIR);
        }
        Host.run("tick 2");
        wave.forEach(mob -> assertSame(Host.dev(), mob.m_5448_()));
        // With neutral_aggressive off, the new wave's endermen target no one; mobs() lists every
        // wave mob present.
        Host.set(ENTITY.neutral_aggressive, false);
        nextWave();
        Host.run("tick 2");
        WaveTest.mobs().forEach(mob -> assertNull(mob.m_5448_()));
    }

    @Test
    void goalsAreDroppedOnLogoutAndDeathAndComeBackOnLogin() throws IOException {
        Host.fresh();
        Host.run("join Alex", "as Dev");
        mobs("skeleton 2");
        night();
        List<Mob> wave = nextWave();
        // The "duskveil.target" entry holds the id string that m_20149_ gives for the mob's
        // player, which tells Dev's mob from Alex's.
        String dev = Host.dev().m_20149_();
        Mob devs = wave.stream().filter(m -> target(m).equals(dev)).findFirst().orElseThrow();
        Mob alexs = wave.stream().filter(m -> !target(m).equals(dev)).findFirst().orElseThrow();
        // A mob with a player online has two goals, one PathfindGoal and one ExclusiveGoal.
        assertGoals(alexs, 2);
        Host.run("leave Alex");
        assertGoals(alexs, 0);
        assertGoals(devs, 2);
        Host.run("join Alex", "as Dev");
        assertGoals(alexs, 2);
        // Dying removes the goals of Dev's mob while Dev is still online.
        devs.hurt(1000);
        assertGoals(devs, 0);

        // a mob in another level than its player gets goals that act on the mob's own level
        Host.set(ENTITY.pathfind_move, false);
        Host.run("leave Alex");
        ServerLevel overworld = (ServerLevel) alexs.m_9236_(), nether = Host.console.server.getLevel(Level.NETHER);
        // The mob is moved to the nether while Alex is away, so its goals are added after the
        // move.
        overworld.removeEntity(alexs);
        alexs.setLevel(nether);
        nether.m_7967_(alexs);
        BlockPos head = BlockPos.m_274561_(alexs.m_20185_(), alexs.m_20186_() + 1, alexs.m_20189_());
        // The same position is filled with stone in both levels; only the nether block may break,
        // which shows the goals act on the mob's own level.
        nether.setBlock(head, Blocks.STONE.defaultBlockState());
        overworld.setBlock(head, Blocks.STONE.defaultBlockState());
        try {
            Host.run("join Alex", "as Dev", "tick 1");
            assertTrue(nether.m_8055_(head).isAir());
            assertSame(Blocks.STONE, overworld.m_8055_(head).m_60734_());
        } finally {
            overworld.setBlock(head, Blocks.AIR.defaultBlockState());
        }
    }

    @AfterAll
    static void defaultMobList() {
        WaveTest.defaultMobList();
    }

    private static String target(Mob mob) {
        return mob.getPersistentData().m_128461_("duskveil.target");
    }

    private static double base(Mob mob) {
        return mob.m_21051_(Attributes.f_22279_).getBaseValue();
    }

    private static void assertGoals(Mob mob, int count) {
        // Counts the entries of f_21345_.
        assertEquals(count, mob.f_21345_.getEntries().size());
        if (count > 0) {
            assertTrue(mob.f_21345_.getEntries().stream().anyMatch(e -> e.goal instanceof PathfindGoal));
            assertTrue(mob.f_21345_.getEntries().stream().anyMatch(e -> e.goal instanceof ExclusiveGoal));
        }
    }

    /** Stone (or air) around Dev's head, so nothing outside sees Dev's eyes. */
    private static void walls(ServerLevel level, net.minecraft.world.level.block.Block block) {
        // A 5×5 ring at y 65 and 66 around Dev's column leaves Dev's own blocks free; the block at
        // (0, 66, 0) then covers Dev's head from above.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 65; y <= 66; y++)
                    if (x != 0 || z != 0) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
        level.setBlock(new BlockPos(0, 66, 0), block.defaultBlockState());
    }

    private static <T> T one(List<Mob> wave, Class<T> type) {
        // The first mob of the type; throws if the wave has none.
        return type.cast(wave.stream().filter(type::isInstance).findFirst().orElseThrow());
    }
}
