// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: anything that yields display text (what the
// font measures).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
