/*
 * Checks the comment text that ConfigUtil.Default and NLConfig write for config entries, how
 * NLConfig counts the depth of its layers, and the plain text of an NLComponent line. The range
 * cases pass int and double bounds and expect a side to be dropped when it sits at that type's
 * extreme (MIN/MAX or ±infinity). They expect "INVALID" for reversed bounds, for two equal
 * extremes and for NaN. The entry test builds a two-level spec, applies it to an empty in-memory
 * NightConfig file with correct(), and reads the comments and values back by dotted path. The
 * depth test expects spec(), out() and root() to throw ConfigStackException when the layers opened
 * and closed do not balance.
 */
package com.rendavan.duskveil.nl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.rendavan.duskveil.core.MessageType;
import com.rendavan.duskveil.core.WeatherType;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The text of config comments (defaults, ranges, options), NLConfig's section depth and NLComponent's text. */
class ConfigTextTest {
    /**
     * DARK has a body, so it is an anonymous subclass of Shade, and toString() is lowercased; the
     * Shade entry below still expects "DARK" in both the comment and the stored value, so entryIn
     * must use the constant's name and cope with that subclass.
     */
    private enum Shade { DARK { }, LIGHT; @Override public String toString() { return name().toLowerCase(); } }

    /**
     * As bounds, MIN and MAX (like -INF and INF for doubles) count as no limit on that side, which
     * the expectations below show by dropping that side from the text.
     */
    private static final int MIN = Integer.MIN_VALUE, MAX = Integer.MAX_VALUE;
    private static final double INF = Double.POSITIVE_INFINITY;

    @Test
    void rangesShowOpenSidesAndInvalidBounds() {
        // defSuffix gives the form that follows text on the same line, in brackets with a leading
        // space; defNewRow gives the same words bare, for a row of their own. With bounds 0 and 10
        // and default 5, both sides are shown.
        assertEquals(" [Range: 0 ~ 10, Default: 5]", ConfigUtil.Default.defSuffix(5, 0, 10));
        assertEquals("Range: < 10, Default: 5", ConfigUtil.Default.defNewRow(5, MIN, 10));
        assertEquals("Range: > 0, Default: 0", ConfigUtil.Default.defNewRow(0, 0, MAX));
        assertEquals("Default: 1", ConfigUtil.Default.defNewRow(1, MIN, MAX));
        // Reversed bounds (10 then 0) give INVALID, as do two bounds that both sit at the same
        // extreme, instead of an open or empty range.
        assertEquals("Range: INVALID, Default: 5", ConfigUtil.Default.defNewRow(5, 10, 0));
        assertEquals("Range: INVALID, Default: 5", ConfigUtil.Default.defNewRow(5, MAX, MAX));
        assertEquals("Range: INVALID, Default: 5", ConfigUtil.Default.defNewRow(5, MIN, MIN));
        assertEquals(" [Range: 0.0 ~ 1.0, Default: 0.05]", ConfigUtil.Default.defSuffix(0.05, 0.0, 1.0));
        assertEquals("Range: > 0.0, Default: 1.05", ConfigUtil.Default.defNewRow(1.05, 0.0, INF));
        assertEquals("Range: < 1.0, Default: 0.5", ConfigUtil.Default.defNewRow(0.5, -INF, 1.0));
        assertEquals("Default: 0.5", ConfigUtil.Default.defNewRow(0.5, -INF, INF));
        // A NaN bound also gives INVALID, as does a pair of equal infinite bounds.
        assertEquals("Range: INVALID, Default: 0.5", ConfigUtil.Default.defNewRow(0.5, Double.NaN, 1.0));
        assertEquals("Range: INVALID, Default: 0.5", ConfigUtil.Default.defNewRow(0.5, INF, INF));
        assertEquals(" [Default: true]", ConfigUtil.Default.defSuffix(true));
    }

    @Test
    void entryCommentsCarryDefaultRangeAndOptionsLines() {
        NLConfig config = new NLConfig();
        config.layer("A", "Top");
        config.layer("B", "Nested");
        config.entryRange("Chance", 0.5, 0.0, 1.0, "How likely?");
        // lineBreak() returns the config, so the call chains. Count's upper bound is MAX, which
        // leaves only "> 0", and the test expects that range on a row below the text.
        config.lineBreak().entryRange("Count", 3, 0, MAX, "How many?");
        config.entryIn("Weather", WeatherType.NONE, "Which weather?");
        config.entryIn("Display", MessageType.CHAT);
        config.entryIn("Shade", Shade.DARK);
        config.entryList("Keys", List.of("Zombie"), String.class, "Keys.");
        // A default that is not one of the given options is refused with IllegalArgumentException
        // when the entry is added.
        assertThrows(IllegalArgumentException.class, () -> config.entryIn("Bad", "X", List.of("A", "B")));
        // root() closes both open layers; without it, spec() throws the "Config stack not empty!"
        // error tested further down.
        config.root();
        CommentedConfig file = CommentedConfig.inMemory();
        // correct() fills the empty in-memory file with every default value and comment of the
        // spec, so they can be read back by path.
        config.spec().correct(file);
        assertEquals(" How likely? [Range: 0.0 ~ 1.0, Default: 0.5]", file.getComment("A.B.Chance"));
        assertEquals(" How many?\n Range: > 0, Default: 3", file.getComment("A.B.Count"));
        // An enum entry lists every constant as Options in declaration order, on its own row after
        // the text and default.
        assertEquals(" Which weather? [Default: NONE]\n Options: NONE, CLEAR, RAIN, THUNDER", file.getComment("A.B.Weather"));
        assertEquals(" Default: CHAT\n Options: NONE, TITLE, SUBTITLE, CHAT, ACTIONBAR", file.getComment("A.B.Display"));
        assertEquals(" Keys.\n Default: [Zombie]", file.getComment("A.B.Keys"));
        assertEquals(" Default: DARK\n Options: DARK, LIGHT", file.getComment("A.B.Shade"));
        assertEquals("DARK", file.get("A.B.Shade"));
        // a layer's banner is as wide as its depth before it opened: 128 then 124 '=' and a '#'
        assertEquals("=".repeat(128) + "#\n Top\n" + "=".repeat(128) + "#", file.getComment("A"));
        assertEquals("=".repeat(124) + "#\n Nested\n" + "=".repeat(124) + "#", file.getComment("A.B"));
    }

    @Test
    void appendedTextStaysWhenAComponentIsNested() {
        // The NLComponent line with its appended word is nested inside another component. The test
        // expects both parts in the resulting string, and expects red() to add no characters.
        Component nested = Component.m_237119_().m_7220_(NLComponent.line("They ").append("see").red());
        assertEquals("They see", nested.m_7532_().getString());
    }

    @Test
    void sectionDepthMustBalanceBeforeTheSpecIsBuilt() {
        NLConfig config = new NLConfig();
        config.layer("A");
        config.layer("B", "b");
        // Two layers are open, so spec() fails. out(3) tries to close more layers than are open,
        // and a negative count is rejected as an argument error.
        assertEquals("Config stack not empty!", assertThrows(ConfigStackException.class, config::spec).getMessage());
        assertThrows(ConfigStackException.class, () -> config.out(3));
        assertThrows(IllegalArgumentException.class, () -> config.out(-1));
        // Closing exactly the two open layers brings the depth back to zero, so spec() then
        // builds.
        config.out(2);
        config.spec();

        NLConfig skewed = new NLConfig();
        // X is pushed on the builder directly, outside NLConfig's own count. The test expects one
        // out() to pass, the next to report underflow, and root() to throw as well.
        skewed.builder().push("X"); // pushed around the counter
        skewed.out();
        assertEquals("Config stack underflow!", assertThrows(ConfigStackException.class, skewed::out).getMessage());
        assertThrows(ConfigStackException.class, skewed::root);
    }
}
