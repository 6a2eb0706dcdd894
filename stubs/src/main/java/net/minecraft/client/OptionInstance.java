// Stand-in for Minecraft's net.minecraft.client.OptionInstance: one client option (a caption, its initial
// value, the values it accepts, the current value). `set` (m_231514_) is the target of the mod's OptionInstanceMixin.
package net.minecraft.client;

import java.util.function.Predicate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OptionInstance<T> {
    private static final Logger LOGGER = LogManager.getLogger("OptionInstance");
    private final String caption;
    private final T initialValue;
    private final Predicate<T> accepts;
    private T value;

    public OptionInstance(String caption, T initialValue, Predicate<T> accepts) {
        this.caption = caption;
        this.initialValue = initialValue;
        this.accepts = accepts;
        this.value = initialValue;
    }

    /** set: a value the option does not accept is logged and replaced by the initial value. */
    public void m_231514_(T value) {
        if (value == null || !accepts.test(value)) {
            LOGGER.error("Illegal option value {} for {}", value, caption);
            value = initialValue;
        }
        // Unlike the game, no update callback runs when the value changes.
        this.value = value;
    }

    /** get */
    public T m_231551_() {
        return value;
    }
}
