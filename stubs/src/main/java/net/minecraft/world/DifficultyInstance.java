// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: the difficulty at a place; here the world's own.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public Difficulty getDifficulty() { return base; }
}
