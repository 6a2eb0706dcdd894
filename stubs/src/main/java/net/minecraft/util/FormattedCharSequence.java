// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: text ready for drawing, as runs of
// characters each with its fully resolved style.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

import java.util.List;

public final class FormattedCharSequence {
    public record Run(String text, Style style) {
    }

    private final List<Run> runs;

    public FormattedCharSequence(List<Run> runs) {
        this.runs = List.copyOf(runs);
    }

    public List<Run> runs() {
        return runs;
    }

    public String getString() {
        StringBuilder text = new StringBuilder();
        runs.forEach(run -> text.append(run.text()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
