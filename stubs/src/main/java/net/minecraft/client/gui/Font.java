// Stand-in for Minecraft's net.minecraft.client.gui.Font: measures text with a fixed advance
// (6 px per character, 4 px per space) instead of real glyphs.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    /** width: pixel width of the text as drawn */
    public int m_92852_(FormattedText text) {
        return width(text.getString());
    }

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) width += text.charAt(i) == ' ' ? 4 : 6;
        return width;
    }
}
