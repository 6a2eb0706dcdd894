// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level.
// Here it is a client-side view of the integrated server's level (same blocks, entities, time and
// weather; no server), plus the sky darkness the renderer uses.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel viewed) {
        super(viewed, true);
    }

    /**
     * getSkyDarken: how lit the sky is, 0.2 at night to 1.0 by day (the stand-in's own plain curve: full light until
     * dusk at 12000, none from 13800, back again from dawn at 22200 to 24000); rain, then thunder, each take a quarter.
     */
    public float m_104805_(float partialTick) {
        LevelData data = m_6106_();
        double t = Math.floorMod(data.m_6792_(), 24000L) + partialTick;
        double sun = t < 12000 ? 1 : t < 13800 ? (13800 - t) / 1800 : t < 22200 ? 0 : (t - 22200) / 1800;
        // The game scales by rain strength, then thunder strength, each taking up to 5/16.
        if (data.m_6533_()) sun *= 0.75;
        if (data.m_6533_() && data.m_6534_()) sun *= 0.75;
        return (float) (0.2 + 0.8 * Math.min(1, sun));
    }
}
