// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo: one tab-list entry (a player's
// UUID and name) as the client knows it.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public class PlayerInfo {
    private final UUID id;
    private final String name;

    public PlayerInfo(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
