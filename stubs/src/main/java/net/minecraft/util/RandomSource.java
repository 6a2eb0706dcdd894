// Stand-in for Minecraft's net.minecraft.util.RandomSource: a random number source (java.util.Random inside).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(new Random()); }

    int nextInt();

    /** 0 (inclusive) to bound (exclusive). */
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    /** min to max, both inclusive. */
    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }

    final class Impl implements RandomSource {
        private final Random random;

        Impl(Random random) { this.random = random; }

        public int nextInt() { return random.nextInt(); }
        public int nextInt(int bound) { return random.nextInt(bound); }
        public float nextFloat() { return random.nextFloat(); }
        public double nextDouble() { return random.nextDouble(); }
    }
}
