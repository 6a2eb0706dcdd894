package com.rendavan.duskveil.nl;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The `NLHelper` class is a utility class that provides methods to safely retrieve enum values from strings.
 * It handles cases where the input string does not match any enum value by falling back to a default value.
 * This class is designed to be used in scenarios where enum values need to be retrieved dynamically from strings.
 */
public final class NLHelper {
    
    /**
     * Retrieves an enum value from the specified class using the given value string.
     * If the value string does not match any enum value, an IllegalArgumentException is thrown.
     *
     * @param eClass The class of the enum.
     * @param value  The string value of the enum to retrieve.
     * @param <E>    The type of the enum.
     * @return The enum value corresponding to the given string.
     * @throws IllegalArgumentException if the value string does not match any enum value.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> eClass, String value) throws IllegalArgumentException {
        // The match is exact and case-sensitive. A null value throws NullPointerException, not
        // IllegalArgumentException.
        return Enum.valueOf(eClass, value);
    }
    
    /**
     * Retrieves an enum value from the specified class using the given value string.
     * If the value string does not match any enum value, a default string is used.
     *
     * @param eClass The class of the enum.
     * @param value  The string value of the enum to retrieve.
     * @param def    The default string value to use if the given value string does not match any enum value.
     * @param <E>    The type of the enum.
     * @return The enum value corresponding to the given string or the default enum value if the given string does not match any enum value.
     * @throws IllegalArgumentException if the value string does not match any enum value and the default string also does not match any enum value.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> eClass, String value, String def) {
        try {
            return Enum.valueOf(eClass, value);    //first use value string
        } catch (IllegalArgumentException exception) {
            // If def does not match either, this throws IllegalArgumentException out of the catch
            // block.
            return Enum.valueOf(eClass, def);        //try use defString
        }
    }
    
    /**
     * Retrieves an enum value from the specified class using the given value string.
     * If the value string does not match any enum value, the default enum value is returned.
     *
     * @param eClass The class of the enum.
     * @param value  The string value of the enum to retrieve.
     * @param def    The default enum value to use if the given string does not match any enum value.
     * @param <E>    The type of the enum.
     * @return The enum value corresponding to the given string or the default enum value if the given string does not match any enum value.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> eClass, String value, E def) {
        try {
            return Enum.valueOf(eClass, value);    //first use value string
        } catch (IllegalArgumentException exception) {
            // A null value throws NullPointerException, which this catch does not handle, so the
            // fallback is skipped.
            return def;                            //use defEnum if value string don't match enum
        }
    }
    
    /**
     * Retrieves an enum value from a ForgeConfigSpec.ConfigValue using the current value as a key.
     * If the value is not a valid key for the enum, return the default value.
     *
     * @param eClass The class of the enum.
     * @param entry  The ForgeConfigSpec.ConfigValue to retrieve the value from.
     * @param <E>    The type of the enum.
     * @return The enum value corresponding to the current value as a key or the default value if the value is not a valid key.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> eClass, ForgeConfigSpec.ConfigValue<String> entry) {
        try {
            return Enum.valueOf(eClass, entry.get());
        } catch (IllegalArgumentException exception) {
            //if out of range will use defaultEnum (config default)
            return Enum.valueOf(eClass, entry.getDefault());
        }
    }
}
