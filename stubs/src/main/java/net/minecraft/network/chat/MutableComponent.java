// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a Component whose style and siblings can
// be changed in place (each call returns this).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    protected MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public List<Component> m_7360_() {
        // Read-only here; Minecraft's MutableComponent returns its own sibling list, so adding to
        // that list appends siblings there.
        return Collections.unmodifiableList(siblings);
    }

    /** withStyle(ChatFormatting): sets that colour, or that format flag; RESET clears the style. */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    /** withStyle(Style): the given style's set values over the current ones. */
    public MutableComponent m_130948_(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    /** append(String): literal text as a sibling. */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && other.contents.equals(contents)
            && other.style.equals(style) && other.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
