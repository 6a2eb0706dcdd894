/*
 * Checks the integer rounding helpers on half values, NaN, infinities and values beyond the int
 * range, then the argument checks and ranges of the clamp, random-draw and divisibility helpers.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.nl.NLMath;

import net.minecraft.world.phys.Vec2;

import org.junit.jupiter.api.Test;

/** NLMath: the rounding the spawner and config use, and the bounds of its draws. */
class NLMathTest {
    @Test
    void roundingFollowsMathAndCapsAtTheIntRange() {
        // Half values round toward positive infinity, as Math.round does: 2.5 gives 3, but -2.5
        // gives -2.
        assertEquals(3, NLMath.round(2.5));
        assertEquals(-2, NLMath.round(-2.5));
        assertEquals(-2, NLMath.floor(-1.5));
        assertEquals(-1, NLMath.ceil(-1.5));
        // NaN and negative infinity both give 0 rather than a bound.
        assertEquals(0, NLMath.round(Double.NaN));
        assertEquals(0, NLMath.ceil(Double.NEGATIVE_INFINITY));
        // Finite values past the int range saturate instead: 1e12 gives Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, NLMath.floor(1e12));
        assertEquals(Integer.MIN_VALUE, NLMath.ceil(-1e12));
        // retain keeps two decimals here, so 3.14159 becomes 3.14; a count of 9 is outside what it
        // accepts.
        assertEquals(3.14, NLMath.retain(3.14159, 2));
        assertThrows(IllegalArgumentException.class, () -> NLMath.retain(1, 9));
    }

    @Test
    void drawsStayWithinTheirBounds() {
        assertEquals(4, NLMath.clamp(9, 0, 4));
        assertEquals(0, NLMath.clamp(-3, 0, 4));
        assertThrows(IllegalArgumentException.class, () -> NLMath.clamp(1, 4, 0));
        // Equal bounds are allowed and return that bound, while reversed bounds throw, for ints
        // and doubles alike.
        assertEquals(7, NLMath.nextInt(7, 7));
        assertThrows(IllegalArgumentException.class, () -> NLMath.nextInt(2, 1));
        assertEquals(0.5, NLMath.nextDouble(0.5, 0.5));
        assertThrows(IllegalArgumentException.class, () -> NLMath.nextDouble(1.0, 0.0));
        for (int i = 0; i < 200; i++) {
            int n = NLMath.nextInt(0, 1);
            assertTrue(n == 0 || n == 1);
            Vec2 p = NLMath.nextPlane(10, -10, 12, 12); // a ring of radius 12 around (10, -10)
            // Each point must lie within 0.71 of radius 12; the second coordinate gets +10 because
            // the centre's second coordinate is -10.
            assertEquals(12, Math.hypot(p.f_82470_ - 10, p.f_82471_ + 10), 0.71);
        }
        assertTrue(NLMath.divisible(-200, 100));
        assertFalse(NLMath.divisible(150, 100));
        // A zero divisor returns false instead of throwing, and a negative multiple such as -200
        // of 100 counts as divisible.
        assertFalse(NLMath.divisible(5, 0));
    }
}
