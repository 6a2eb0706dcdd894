// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: the local difficulty at a place,
// from the world difficulty, the world's age and the moon (stand-in's own plain formula).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    /**
     * @param dayTime        the level's day time
     * @param inhabitedTime  how long players have been around (the stand-in passes the game time)
     * @param moonBrightness 0 (new moon) .. 1 (full moon)
     */
    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        if (base == Difficulty.PEACEFUL) {
            this.effective = 0f;
        } else {
            // age of the world adds up to a quarter after 60 days (first 3 days add nothing)
            float age = clamp((dayTime - 72000f) / 1440000f, 0f, 1f) * 0.25f;
            // time spent around here and the moon add up to another half
            float local = clamp(inhabitedTime / 3600000f, 0f, 1f) * (base == Difficulty.HARD ? 1f : 0.75f);
            local += clamp(moonBrightness * 0.25f, 0f, age);
            if (base == Difficulty.EASY) local *= 0.5f;
            this.effective = base.getId() * (0.75f + age + local);
        }
    }

    private static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }

    public Difficulty getDifficulty() { return base; }

    public float getEffectiveDifficulty() { return effective; }

}
