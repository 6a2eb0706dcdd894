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
     * getSkyDarken: how lit the sky is, 0.2 at night to 1.0 at midday. The sun's height follows the
     * celestial angle of the day time (0 at noon, 0.5 at midnight, the sun lingering a little around
     * noon); rain and thunder each take away up to 5/16 of the light.
     */
    public float m_104805_(float partialTick) {
        LevelData data = m_6106_();
        double dayFraction = (data.m_6792_() + partialTick) / 24000.0D - 0.25D;
        dayFraction -= Math.floor(dayFraction);
        double lingering = 0.5D - Math.cos(dayFraction * Math.PI) / 2.0D;
        double celestialAngle = (dayFraction * 2.0D + lingering) / 3.0D;
        double sunlight = Math.cos(celestialAngle * Math.PI * 2.0D) * 2.0D + 0.5D;
        sunlight = Math.max(0.0D, Math.min(1.0D, sunlight));
        float rain = data.m_6533_() ? 1.0F : 0.0F;
        float thunder = data.m_6533_() && data.m_6534_() ? 1.0F : 0.0F;
        float light = (float) sunlight;
        light *= 1.0F - rain * 5.0F / 16.0F;
        light *= 1.0F - thunder * 5.0F / 16.0F;
        return light * 0.8F + 0.2F;
    }
}
