// Stand-in for Minecraft's net.minecraft.util.valueproviders.UniformInt: uniform ints in [min, max].
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;

    private UniformInt(int min, int max) {
        if (max < min) throw new IllegalArgumentException("Max must be at least min, min_inclusive: " + min + ", max_inclusive: " + max);
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int minInclusive, int maxInclusive) { return new UniformInt(minInclusive, maxInclusive); }

    @Override
    public int m_214085_(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }

    @Override
    public String toString() { return "[" + min + "-" + max + "]"; }
}
