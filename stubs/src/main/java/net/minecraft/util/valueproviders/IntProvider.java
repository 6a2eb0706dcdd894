// Stand-in for Minecraft's net.minecraft.util.valueproviders.IntProvider: draws an int from a distribution.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    /** sample: one value. */
    public abstract int m_214085_(RandomSource random);
}
