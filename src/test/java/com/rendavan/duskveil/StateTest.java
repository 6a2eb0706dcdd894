/*
 * Checks that tide state set through TideLevel survives a server restart, both in the saved NBT
 * file and when read back. It also checks that clients get the trigger flag when it is synced, and
 * again when a player logs in.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.core.DuskveilData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;

/** The state is saved with the world, read back, and synced to clients on change and on login. */
class StateTest {
    /**
     * The trigger flag as the client's level holds it, read through DuskveilData.
     */
    private static boolean clientTrigger() {
        return DuskveilData.isTrigger(Host.console.client.f_91073_);
    }

    @Test
    void stateIsSavedAndReadBackAfterARestart() throws Exception {
        Host.fresh();
        Host.run("/duskveil start", "/duskveil count set 7", "tick 1");
        var tide = Host.tide();
        int nextWave = tide.getNextWave();
        assertTrue(tide.isTideNight() && nextWave > 0);
        tide.setNextFixDay(16);
        tide.setLastTide(8);
        tide.setInspected(true);
        tide.setWaveCount(3);
        tide.syncData();
        Host.restart();
        // Reads the save file directly, under its "data" tag, to pin the stored key names:
        // lastTide is stored as "LastEvent", inspected as "Checked" and the wave count as "Wave".
        CompoundTag saved = NbtIo.readCompressed(Path.of("world", "data", "duskveil-data.dat")).getCompound("data");
        assertTrue(saved.m_128471_("TideNight") && saved.m_128471_("Trigger") && saved.m_128471_("Checked"));
        assertEquals(List.of(8, 16, 3, nextWave), List.of(saved.m_128451_("EventCount"), saved.m_128451_("NextFixDay"),
                saved.m_128451_("Wave"), saved.m_128451_("NextWave")));
        assertEquals(8, saved.m_128451_("LastEvent"));

        // The tide is fetched again because the restart gives a new instance, filled from the
        // file.
        tide = Host.tide();
        assertTrue(tide.isTideNight() && tide.isTrigger() && tide.isInspected());
        assertEquals(List.of(8, 16, 8, 3, nextWave), List.of(tide.getEventCount(), tide.getNextFixDay(),
                tide.getLastTide(), tide.getWaveCount(), tide.getNextWave()));
        // The count command reads the restored event count.
        assertEquals(List.of("[Dev] chat: 8"), Host.run("/duskveil count query"));
        Host.fresh();
    }

    @Test
    void clientGetsTheStateOnChangeAndOnLogin() {
        Host.fresh();
        assertFalse(clientTrigger());
        // The marker command sets the trigger and syncs it, so the client sees it at once.
        Host.run("/duskveil marker");
        assertTrue(clientTrigger());
        // changed without a sync: the client keeps the old state until a player logs in
        Host.tide().setTrigger(false);
        assertTrue(clientTrigger());
        // Alex's login sends the current state, which brings the client's flag back to false.
        Host.run("join Alex");
        assertFalse(clientTrigger());
        assertEquals(1, Host.console.player("Alex").packetsReceived);
    }
}
