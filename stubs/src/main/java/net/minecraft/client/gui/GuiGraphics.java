// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: nothing is rasterised; each string
// drawn is recorded with its position and colour so the program and tests can see the overlay.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

public class GuiGraphics {
    /** One recorded string: its text, position, RGB colour and shadow flag. */
    public record Draw(String text, int x, int y, int colour, boolean shadow) {
    }

    private final List<Draw> draws = new ArrayList<>();

    /**
     * drawString: records the text; a colour argument of 0 gives way to the colour the text's style
     * carries (its own, else its first coloured sibling's), as coloured text renders in its own colour.
     * Returns the x where the text ends.
     */
    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        int rgb = colour & 0xFFFFFF;
        // Unlike the game, which always draws styled parts in their style colour, the style colour
        // applies here only for a zero argument.
        if (rgb == 0) {
            Integer styled = styleColour(text);
            if (styled != null) rgb = styled;
        }
        draws.add(new Draw(text.getString(), x, y, rgb, shadow));
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    private static Integer styleColour(Component text) {
        TextColor colour = text.m_7383_().getColor();
        if (colour != null) return colour.getValue() & 0xFFFFFF;
        for (Component sibling : text.m_7360_()) {
            Integer found = styleColour(sibling);
            if (found != null) return found;
        }
        return null;
    }

    public List<Draw> draws() {
        return Collections.unmodifiableList(draws);
    }
}
