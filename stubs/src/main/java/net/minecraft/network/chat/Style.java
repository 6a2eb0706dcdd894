// Stand-in for Minecraft's net.minecraft.network.chat.Style: colour, bold/italic/underline/strikethrough/
// obfuscated flags and shift-click insertion of a component; unset (null) values inherit from the parent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Objects;

/**
 * Unlike Minecraft's Style, this stub has no click event, hover event or font, so they take no
 * part in applyTo, equals or hashCode.
 */
public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final String insertion;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, String insertion) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.insertion = insertion;
    }

    public TextColor getColor() {
        return color;
    }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    /** withColor(int rgb) */
    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.fromRgb(rgb));
    }

    /**
     * A null format throws a NullPointerException here, unlike Minecraft, which gives a style with
     * no colour.
     */
    public Style withColor(ChatFormatting format) {
        return m_131148_(TextColor.fromLegacyFormat(format));
    }

    /** withBold */
    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    /** withItalic */
    public Style m_131155_(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    /** withInsertion */
    public Style m_131138_(String insertion) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    /** This style with one ChatFormatting applied: a colour sets the colour, a format sets its flag, RESET clears all. */
    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated, insertion);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true, insertion);
            case RESET -> f_131099_;
            default -> withColor(format);
        };
    }

    /** This style over the parent: every value set here wins, unset ones come from the parent. */
    public Style applyTo(Style parent) {
        if (this == f_131099_) {
            return parent;
        }
        if (parent == f_131099_) {
            return this;
        }
        return new Style(
            color != null ? color : parent.color,
            bold != null ? bold : parent.bold,
            italic != null ? italic : parent.italic,
            underlined != null ? underlined : parent.underlined,
            strikethrough != null ? strikethrough : parent.strikethrough,
            obfuscated != null ? obfuscated : parent.obfuscated,
            insertion != null ? insertion : parent.insertion);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
            && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
            && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated)
            && Objects.equals(insertion, s.insertion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, insertion);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
            + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + ", insertion=" + insertion + "}";
    }
}
