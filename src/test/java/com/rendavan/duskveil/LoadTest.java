/*
 * After a fresh start, checks that the mod instance exists, that the server, client and common
 * config files under config/duskveil hold the expected headers and defaults, that the overworld is
 * a TideLevel, and that a player who joins gets exactly one sync packet.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.core.TideLevel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The host finds and builds the mod, its configs are written, the mixins and sync channel work. */
class LoadTest {
    @Test
    void hostLoadsTheModAndWritesItsConfigs() throws Exception {
        Host.fresh();
        assertTrue(Duskveil.getInstance() != null);
        Path dir = Path.of("config", "duskveil");
        String server = Files.readString(dir.resolve("duskveil-server.toml"));
        assertTrue(server.contains("# Tide Night Event Settings"));
        assertTrue(server.contains("# What is the probability of triggering a Tide Night each night? [Range: 0.0 ~ 1.0, Default: 0.05]"));
        assertTrue(server.contains("\"Trigger Chance\" = 0.05"));
        assertTrue(server.contains("# Options: NONE, CLEAR, RAIN, THUNDER"));
        String client = Files.readString(dir.resolve("duskveil-client.toml"));
        assertTrue(client.contains("# ConfigType: Client") && client.contains("\"Sky Color\" = \"#992626\""));
        String common = Files.readString(dir.resolve("duskveil-common.toml"));
        assertTrue(common.contains("# ConfigType: Common") && common.contains("\"JSON Key List\" = [\"Zombie\"]"));
        // Host.tide casts the overworld to TideLevel, so every other test relies on this.
        assertInstanceOf(TideLevel.class, Host.console.server.m_129783_());
        // the sync channel registered at common setup: a joining player gets the state
        Host.run("join Alex");
        // Alex joined after fresh, so the one packet counted is the state sent on joining.
        assertEquals(1, Host.console.player("Alex").packetsReceived);
    }
}
