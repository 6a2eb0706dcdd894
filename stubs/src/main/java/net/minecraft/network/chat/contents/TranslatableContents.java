// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: a language key and its format
// arguments, resolved through Language when read. %s takes the next argument, %N$s the N-th, %% is a percent
// sign; an argument that is a Component gives its getString().
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

import java.util.Arrays;
import java.util.Objects;

public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args.clone();
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getText() {
        return format(Language.getInstance().getOrDefault(key));
    }

    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
            } else if (d == 's') {
                out.append(arg(next++));
                i += 2;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                    j++;
                }
                if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    out.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 2;
                } else {
                    // A % before any other character stays as text here, while Minecraft rejects
                    // the pattern and shows it unformatted.
                    out.append(c);
                    i++;
                }
            }
        }
        return out.toString();
    }

    /**
     * An index outside the arguments gives an empty string here, while Minecraft fails the
     * formatting and shows the translated pattern unformatted.
     */
    private String arg(int index) {
        if (index < 0 || index >= args.length) {
            return "";
        }
        Object arg = args[index];
        return arg instanceof FormattedText text ? text.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents other && other.key.equals(key) && Arrays.equals(other.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
