// Stand-in for Minecraft's net.minecraft.world.level.GameType: the four game modes.
package net.minecraft.world.level;

import net.minecraft.network.chat.Component;

public enum GameType {
    SURVIVAL(0, "survival"),
    CREATIVE(1, "creative"),
    ADVENTURE(2, "adventure"),
    SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }

    /** "gameMode.survival" etc., translated. */
    public Component getLongDisplayName() {
        return Component.m_237115_("gameMode." + name);
    }

    public boolean isSurvival() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    /** The mode with that name, or null. */
    public static GameType byName(String name) {
        for (GameType type : values()) {
            if (type.name.equals(name)) return type;
        }
        return null;
    }
}
