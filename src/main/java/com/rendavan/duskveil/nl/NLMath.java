package com.rendavan.duskveil.nl;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.phys.Vec2;

public final class NLMath {
    /**
     * Forces an integer value to be between a minimum and maximum value.
     * <p>
     * If min is greater than max, an IllegalArgumentException is thrown.
     */
    public static int clamp(int target, int min, int max) {
        // Returning min or max when the bounds are reversed would hide the error, so it is
        // rejected instead.
        if (min > max) throw new IllegalArgumentException(min + " > " + max);
        return Math.min(max, Math.max(min, target));
    }
    
    /**
     * Rounds a double value to the nearest integer.
     * <p>
     * Rounding follows the same behavior as Math.round():
     * - Values exactly halfway between two integers are rounded towards positive infinity.
     * - If the value is NaN or infinite, 0 is returned.
     * - If the value is greater than Integer.MAX_VALUE or less than Integer.MIN_VALUE, Integer.MAX_VALUE or Integer.MIN_VALUE is returned, respectively.
     *
     * @param target The double value to be rounded.
     * @return The integer representation of the rounded double value.
     */
    public static int round(double target) {
        return toInt(target, "round");
    }
    
    /**
     * Rounds a double value down to the nearest integer.
     * <p>
     * Flooring follows the same behavior as Math.floor():
     * - If the value is NaN or infinite, 0 is returned.
     * - If the value is greater than Integer.MAX_VALUE or less than Integer.MIN_VALUE, Integer.MAX_VALUE or Integer.MIN_VALUE is returned, respectively.
     *
     * @param target The double value to be floored.
     * @return The integer representation of the floored double value.
     */
    public static int floor(double target) {
        return toInt(target, "floor");
    }
    
    /**
     * Rounds a double value up to the nearest integer.
     * <p>
     * Ceiling follows the same behavior as Math.ceil():
     * - If the value is NaN or infinite, 0 is returned.
     * - If the value is greater than Integer.MAX_VALUE or less than Integer.MIN_VALUE, Integer.MAX_VALUE or Integer.MIN_VALUE is returned, respectively.
     *
     * @param target The double value to be ceiled.
     * @return The integer representation of the ceiled double value.
     */
    public static int ceil(double target) {
        return toInt(target, "ceil");
    }
    
    private static int toInt(double target, String type) {
        // These checks run before the cast, since casting NaN gives 0 and an infinity would
        // saturate without a clear rule.
        if (Double.isNaN(target) || Double.isInfinite(target)) return 0;
        // Doubles beyond the int range are capped here, so the long result of Math.round never
        // overflows the int cast.
        if (target > Integer.MAX_VALUE) return Integer.MAX_VALUE;  //out of range use MAX/MIN
        if (target < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return switch (type) {
            case "round" -> (int) Math.round(target);
            case "floor" -> (int) Math.floor(target);
            case "ceil" -> (int) Math.ceil(target);
            // Only the three names used by the public methods are accepted. Any other string
            // throws.
            default -> throw new IllegalArgumentException();
        };
    }
    
    /**
     * Used to generate an integer between the input parameters, both bounds included.
     * <p>
     * (minimum) <= int <= (maximum)
     *
     * @param min minimum (inclusive)
     * @param max maximum (inclusive)
     */
    public static int nextInt(int min, int max) {
        if (min > max) throw new IllegalArgumentException();
        // The bound is exclusive, so max + 1 includes max. When max is Integer.MAX_VALUE this
        // overflows to MIN_VALUE and throws.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
    
    public static double nextDouble(double min, double max) {
        if (min > max) throw new IllegalArgumentException();
        // ThreadLocalRandom rejects an origin equal to its bound, so equal bounds return the value
        // directly.
        if (min == max) return max;
        return ThreadLocalRandom.current().nextDouble(min, max);
    }
    
    public static double nextDouble() {
        return ThreadLocalRandom.current().nextDouble();
    }
    
    public static double nextDouble(double bound) {
        // The bound must be positive, or ThreadLocalRandom throws.
        return ThreadLocalRandom.current().nextDouble(bound);
    }
    
    public static double retain(double target, double place) {
        // place is capped at 8 so that 10^place times the target stays well within long precision.
        // For example, retain(3.14159, 2) gives 314 / 100 = 3.14.
        if (place < 0 || place > 8) throw new IllegalArgumentException();
        double carry = Math.pow(10, place);
        return Math.round(carry * target) / carry;
    }
    
    /**
     * @param a Dividend
     * @param b Divisor
     * @return This method returns true if a is divisible by b, or false otherwise
     */
    public static boolean divisible(long a, long b) {
        if (b == 0) return false;
        // floorMod makes the result independent of sign, so -200 is divisible by 100. A zero
        // divisor returns false instead of throwing.
        return Math.floorMod(a, b) == 0;
    }
    
    public static Vec2 nextPlane(int x, int z, int min, int max) {
        if (min > max) throw new IllegalArgumentException();
        // A uniform angle combined with a uniform distance clusters points toward the inner
        // radius, so the point density is not uniform over the ring.
        double theta = nextDouble() * Math.PI * 2;
        // The distance is uniform in [min, max). When min equals max, every point lies on a single
        // circle.
        double distance = nextDouble(min, max);
        // Rounding to whole blocks means the actual distance from (x, z) can differ from the drawn
        // distance by up to about 0.7.
        int rx = x + round(distance * Math.cos(theta));
        int rz = z + round(distance * Math.sin(theta));
        return new Vec2(rx, rz);
    }
}
