// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text made of its own contents, a style and
// appended sibling components. getString() is the plain text: the contents, then each sibling's text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public interface Component extends Message, FormattedText {
    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(m_214077_().getText());
        for (Component sibling : m_7360_()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    /** getVisualOrderText: the text as styled runs, each sibling's style laid over its parent's. */
    default FormattedCharSequence m_7532_() {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        collectRuns(this, Style.f_131099_, runs);
        return new FormattedCharSequence(runs);
    }

    private static void collectRuns(Component component, Style parent, List<FormattedCharSequence.Run> runs) {
        Style style = component.m_7383_().applyTo(parent);
        String text = component.m_214077_().getText();
        if (!text.isEmpty()) {
            runs.add(new FormattedCharSequence.Run(text, style));
        }
        for (Component sibling : component.m_7360_()) {
            collectRuns(sibling, style, runs);
        }
    }

    /** nullToEmpty */
    static Component m_130674_(String text) {
        return text != null ? m_237113_(text) : m_237119_();
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.create(new LiteralContents(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.create(new TranslatableContents(key));
    }

    /** translatable with format arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, args));
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.create(ComponentContents.EMPTY);
    }
}
