// Stand-in for Minecraft's net.minecraft.world.level.GameRules: named boolean and int rules with defaults.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Registers only doDaylightCycle and doWeatherCycle, while the game has many more rules, each with
 * a category. The set methods here just store the value, ignoring the server, whereas the game's
 * also run a change callback.
 */
public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();

    private static <T extends Value<T>> Key<T> register(String name, Supplier<T> factory) {
        Key<T> key = new Key<>(name, factory);
        KEYS.put(name, key);
        return key;
    }

    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", () -> new BooleanValue(true));
    /** RULE_WEATHER_CYCLE: doWeatherCycle */
    public static final Key<BooleanValue> f_46150_ = register("doWeatherCycle", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = f_46150_;

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        KEYS.values().forEach(k -> rules.put(k, k.factory.get()));
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).get(); }

    /** getInt */
    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).get(); }

    /** Writes every rule as "name": "value" (as level.dat keeps them). */
    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((k, v) -> tag.putString(k.getId(), v.serialize()));
        return tag;
    }

    public void loadFromTag(CompoundTag tag) {
        rules.forEach((k, v) -> {
            if (tag.contains(k.getId())) v.deserialize(tag.getString(k.getId()));
        });
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Supplier<T> factory;

        private Key(String id, Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        public String getId() { return id; }

        @Override
        public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();

        protected abstract void deserialize(String s);

        @Override
        public String toString() { return serialize(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }

        /** set(value, server) */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }

        @Override
        public String serialize() { return Boolean.toString(value); }

        @Override
        protected void deserialize(String s) { value = Boolean.parseBoolean(s); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) { this.value = value; }

        public int get() { return value; }

        /** set(value, server) */
        public void m_151489_(int value, MinecraftServer server) { this.value = value; }

        @Override
        public String serialize() { return Integer.toString(value); }

        @Override
        protected void deserialize(String s) {
            try {
                value = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
                // keep the current value, as the game does with a bad saved rule
            }
        }
    }
}
