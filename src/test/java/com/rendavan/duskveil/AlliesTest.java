/*
 * Checks that, while dis_att_allied is on, a wave mob refuses another wave mob as its target but
 * still takes an untagged zombie or the player. It also checks that null always clears the target
 * and that turning the option off lets wave mobs target each other again. Each test resets through
 * Host.fresh, then forces a night with WaveTest.night before taking the mobs that
 * WaveTest.nextWave returns. Targets are set with m_6710_ and read back with m_5448_.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** With "Disable Attack Each Other", a mob of a wave cannot target another one. */
class AlliesTest {
    @Test
    void taggedMobsDoNotTargetEachOther() {
        Host.fresh();
        Host.set(DuskveilConfig.SERVER.entity.dis_att_allied, true);
        WaveTest.night();
        List<Mob> mobs = WaveTest.nextWave();
        // The picks below need two mobs; if the wave is smaller, the failure message lists what it
        // held.
        assertTrue(mobs.size() >= 2, mobs::toString);
        Mob a = mobs.get(0), b = mobs.get(1);
        // Clearing first means the null read afterwards comes from refusing b and not from a
        // target left over from the spawn.
        a.m_6710_(null);
        a.m_6710_(b);
        assertNull(a.m_5448_());
    }

    @Test
    void onlyTwoTaggedMobsWhileTheOptionIsOn() {
        Host.fresh();
        Host.set(DuskveilConfig.SERVER.entity.dis_att_allied, true);
        WaveTest.night();
        List<Mob> mobs = WaveTest.nextWave();
        assertTrue(mobs.size() >= 2, mobs::toString);
        Mob a = mobs.get(0), b = mobs.get(1);
        // This zombie is made and added here, not spawned by a wave, so it carries no wave tag and
        // the option does not stop it as a target or as an attacker.
        Zombie plain = EntityType.ZOMBIE.m_20615_(Host.console.server.m_129783_());
        Host.console.server.m_129783_().m_7967_(plain);
        a.m_6710_(plain);
        assertEquals(plain, a.m_5448_());
        plain.m_6710_(b);
        assertEquals(b, plain.m_5448_());
        // the player is still a target; null always clears
        a.m_6710_(Host.dev());
        assertEquals(Host.dev(), a.m_5448_());
        a.m_6710_(null);
        assertNull(a.m_5448_());

        // Host.set keeps the value from before the test's first change, so the next fresh() turns
        // the option back on.
        Host.set(DuskveilConfig.SERVER.entity.dis_att_allied, false);
        a.m_6710_(b);
        assertEquals(b, a.m_5448_());
    }
}
