// Stand-in for Minecraft's net.minecraft.world.Difficulty: the world difficulty levels.
package net.minecraft.world;

import java.util.Locale;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }

    public String getKey() { return name().toLowerCase(Locale.ROOT); }

    public static Difficulty byId(int id) { return values()[Math.floorMod(id, 4)]; }
}
