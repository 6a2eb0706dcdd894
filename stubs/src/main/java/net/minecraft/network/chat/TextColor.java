// Stand-in for Minecraft's net.minecraft.network.chat.TextColor: an RGB text colour, named when it is one of
// the ChatFormatting colours.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Locale;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) {
        for (ChatFormatting format : ChatFormatting.values()) {
            // A matching formatting colour gets a name here; Minecraft's fromRgb never names one,
            // so it serializes as "#RRGGBB".
            if (format.isColor() && format.getColor() == (rgb & 0xFFFFFF)) {
                return new TextColor(rgb, format.getName());
            }
        }
        return new TextColor(rgb, null);
    }

    /** The colour of a ChatFormatting colour, null for a format code. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public int getValue() {
        return value;
    }

    /** The colour's name ("red") or "#rrggbb". */
    public String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
