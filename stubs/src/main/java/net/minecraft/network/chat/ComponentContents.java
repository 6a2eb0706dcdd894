// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: a component's own content (literal text,
// translation key with arguments...), without its style and siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = () -> "";

    /** The resolved text of this content alone. */
    String getText();
}
