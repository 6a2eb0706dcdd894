/*
 * Builds text lines for config files. Default renders a value's default, optionally with its
 * allowed range, either as a bracketed suffix or as a standalone line. Banner wraps descriptions
 * between rule lines of '=' or '-' that end in '#'. Range text drops an open bound on either side
 * and labels an impossible range INVALID; the value itself is never checked against the bounds.
 */
package com.rendavan.duskveil.nl;

import javax.annotation.Nullable;

import net.minecraftforge.fml.config.ModConfig;

public final class ConfigUtil {

    protected static final class Default {
        /**
         * The defSuffix forms wrap the text in brackets after a leading space, e.g. defSuffix(5)
         * gives " [Default: 5]"; the defNewRow forms return the same text without brackets.
         */
        protected static String defSuffix(Object value) {
            return " [" + format(value, null) + "]";
        }

        protected static String defSuffix(int value, int min, int max) {
            return " [" + range(value, min, max) + "]";
        }

        protected static String defSuffix(double value, double min, double max) {
            return " [" + range(value, min, max) + "]";
        }

        protected static String defNewRow(Object value) {
            return format(value, null);
        }

        protected static String defNewRow(int value, int min, int max) {
            return range(value, min, max);
        }

        protected static String defNewRow(double value, double min, double max) {
            return range(value, min, max);
        }

        /**
         * Integer.MIN_VALUE and MAX_VALUE mark an open bound. A min at MAX_VALUE or a max at
         * MIN_VALUE leaves no room and, like min > max, is flagged: range(5, 10, 1) gives "Range:
         * INVALID, Default: 5".
         */
        private static String range(int value, int min, int max) {
            int mini = Integer.MIN_VALUE;
            int maxi = Integer.MAX_VALUE;
            if (min == maxi || max == mini || min > max) {
                return format(value, "INVALID");
            }
            return verify(value, min, max, min == mini, max == maxi);
        }

        /**
         * Same rules with the infinities as open bounds; NaN bounds are rejected explicitly
         * because every comparison with NaN is false, so min > max would let them through.
         */
        private static String range(double value, double min, double max) {
            double mind = Double.NEGATIVE_INFINITY;
            double maxd = Double.POSITIVE_INFINITY;
            if (Double.isNaN(min) || Double.isNaN(max) || min == maxd || max == mind || min > max) {
                return format(value, "INVALID");
            }
            return verify(value, min, max, min == mind, max == maxd);
        }

        /**
         * lower and upper say which bound is open. Both open prints only the default; one open
         * prints the other as a one-sided limit, e.g. (3, MIN_VALUE, 10, true, false) gives
         * "Range: < 10, Default: 3"; neither open gives e.g. "Range: 0.0 ~ 1.0, Default: 0.5".
         */
        private static String verify(Number value, Number min, Number max, boolean lower, boolean upper) {
            if (lower && upper) {
                return format(value, null);
            }
            if (lower) {
                return format(value, "< " + max);
            }
            if (upper) {
                return format(value, "> " + min);
            }
            return format(value, min + " ~ " + max);
        }

        /**
         * A null range yields just "Default: value"; otherwise the range text comes first.
         */
        private static String format(Object value, @Nullable String range) {
            if (range == null) {
                return "Default: %s".formatted(value);
            }
            return "Range: %s, Default: %s".formatted(range, value);
        }
    }

    protected static final class Banner {
        /**
         * Returns an empty array for null or empty text or a negative indent; otherwise three
         * lines: rule, the text after one space, rule.
         */
        protected static String[] layer(String depict, int indent) {
            if (depict == null || depict.isEmpty() || indent < 0) {
                return new String[0];
            }
            return new String[]{
                banner("=", indent),
                " " + depict,
                banner("=", indent)
            };
        }

        /**
         * Same guards; each entry gets a leading space between one shared rule at index 0 and
         * index length + 1, and a null entry becomes " null".
         */
        protected static String[] layer(String[] depict, int indent) {
            if (depict == null || depict.length == 0 || indent < 0) {
                return new String[0];
            }
            int length = depict.length;
            String[] result = new String[length + 2];
            String banner = banner("=", indent);
            result[0] = banner;
            result[length + 1] = banner;
            for (int i = 0; i < length; ++i) {
                result[i + 1] = " " + depict[i];
            }
            return result;
        }

        /**
         * Any type other than SERVER and CLIENT is labelled Common. Rules here are full width
         * (indent 0), with a '-' rule between the mod details and the description.
         */
        protected static String[] header(String modName, String modVersion, ModConfig.Type type, String depict) {
            String target;
            switch (type) {
                case SERVER -> target = "Server";
                case CLIENT -> target = "Client";
                default -> target = "Common";
            }
            return new String[]{
                banner("=", 0),
                " Mod: " + modName,
                " Version: " + modVersion,
                " ConfigType: " + target,
                banner("-", 0),
                " " + depict,
                banner("=", 0)
            };
        }

        /**
         * Each indent level removes four symbols from 128, clamped at zero, then '#' is appended:
         * indent 0 gives 128 symbols plus '#', indent 2 gives 120, and indent 32 or more gives
         * just "#".
         */
        private static String banner(String symbol, int indent) {
            int count = Math.max(0, 128 - (indent * 4));
            return symbol.repeat(count) + "#";
        }
    }
}
