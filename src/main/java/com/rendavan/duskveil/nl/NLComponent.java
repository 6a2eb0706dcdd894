/*
 * Fluent wrapper around a MutableComponent that itself implements Component, so a styled chat line
 * can be built by chaining calls and passed wherever a Component is expected. Each styling or
 * append method replaces the wrapped component with the result of the matching MutableComponent
 * call and returns this same wrapper. The Component methods read the wrapped field at call time,
 * so they always reflect the latest styling. The static line factories start such chains, while
 * the of overloads skip the wrapper and return plain components.
 */
package com.rendavan.duskveil.nl;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.NotNull;

public final class NLComponent implements Component {
    /**
     * Not final because every styling call reassigns it with the result of the underlying call.
     */
    private MutableComponent component;

    private NLComponent(String text) {
        this.component = Component.m_237113_(text);
    }

    /**
     * Wraps the given component directly, without copying it.
     */
    private NLComponent(MutableComponent component) {
        this.component = component;
    }

    /**
     * Starts from the component returned by m_237119_; used by line().
     */
    private NLComponent() {
        this.component = Component.m_237119_();
    }

    @Override public @NotNull Style m_7383_() { return component.m_7383_(); }
    @Override public @NotNull ComponentContents m_214077_() { return component.m_214077_(); }
    @Override public @NotNull String getString() { return component.getString(); }
    /**
     * Style, contents, siblings, string and visual order are delegated to the wrapped component.
     */
    @Override public @NotNull List<Component> m_7360_() { return component.m_7360_(); }
    @Override public @NotNull FormattedCharSequence m_7532_() { return component.m_7532_(); }

    /**
     * Each named colour passes its ChatFormatting to m_130940_; purple maps to LIGHT_PURPLE, while
     * darkPurple uses DARK_PURPLE.
     */
    public NLComponent darkRed() { this.component = component.m_130940_(ChatFormatting.DARK_RED); return this; }
    public NLComponent red() { this.component = component.m_130940_(ChatFormatting.RED); return this; }
    public NLComponent gold() { this.component = component.m_130940_(ChatFormatting.GOLD); return this; }
    public NLComponent yellow() { this.component = component.m_130940_(ChatFormatting.YELLOW); return this; }
    public NLComponent darkGreen() { this.component = component.m_130940_(ChatFormatting.DARK_GREEN); return this; }
    public NLComponent green() { this.component = component.m_130940_(ChatFormatting.GREEN); return this; }
    public NLComponent aqua() { this.component = component.m_130940_(ChatFormatting.AQUA); return this; }
    public NLComponent darkAqua() { this.component = component.m_130940_(ChatFormatting.DARK_AQUA); return this; }
    public NLComponent darkBlue() { this.component = component.m_130940_(ChatFormatting.DARK_BLUE); return this; }
    public NLComponent blue() { this.component = component.m_130940_(ChatFormatting.BLUE); return this; }
    public NLComponent purple() { this.component = component.m_130940_(ChatFormatting.LIGHT_PURPLE); return this; }
    public NLComponent darkPurple() { this.component = component.m_130940_(ChatFormatting.DARK_PURPLE); return this; }
    public NLComponent white() { this.component = component.m_130940_(ChatFormatting.WHITE); return this; }
    public NLComponent gray() { this.component = component.m_130940_(ChatFormatting.GRAY); return this; }
    public NLComponent darkGray() { this.component = component.m_130940_(ChatFormatting.DARK_GRAY); return this; }
    public NLComponent black() { this.component = component.m_130940_(ChatFormatting.BLACK); return this; }
    /**
     * bold and italic build a Style from Style.f_131099_ with true passed to m_131136_ or
     * m_131155_ and hand it to m_130948_, the same route that color(int), color(TextColor) and
     * insertion use.
     */
    public NLComponent bold() { this.component = component.m_130948_(Style.f_131099_.m_131136_(true)); return this; }
    public NLComponent italic() { this.component = component.m_130948_(Style.f_131099_.m_131155_(true)); return this; }

    /**
     * color(int) takes a packed RGB integer; color(ChatFormatting) is the general form of the
     * named colour methods above.
     */
    public NLComponent color(int rgb) { this.component = component.m_130948_(Style.f_131099_.m_178520_(rgb)); return this; }
    public NLComponent color(TextColor color) { this.component = component.m_130948_(Style.f_131099_.m_131148_(color)); return this; }
    public NLComponent color(ChatFormatting format) { this.component = component.m_130940_(format); return this; }

    /**
     * append adds the text through m_130946_; insertion adds no text of its own but places it into
     * a Style via m_131138_ and applies that style.
     */
    public NLComponent append(String text) { this.component = component.m_130946_(text); return this; }
    public NLComponent insertion(String text) { this.component = component.m_130948_(Style.f_131099_.m_131138_(text)); return this; }

    /**
     * Every constructor is private, so these two factories are the only way to create a wrapper
     * outside this class.
     */
    public static NLComponent line() { return new NLComponent(); }
    public static NLComponent line(String text) { return new NLComponent(text); }
    /**
     * of(String) returns whatever Component.m_130674_ gives for the possibly null text; the
     * two-argument forms build a literal with m_237113_, apply the format or style, and return a
     * plain MutableComponent rather than an NLComponent.
     */
    public static Component of(@Nullable String text) { return Component.m_130674_(text); }
    public static MutableComponent of(String text, ChatFormatting format) { return Component.m_237113_(text).m_130940_(format); }
    public static MutableComponent of(String text, Style style) { return Component.m_237113_(text).m_130948_(style); }
}
