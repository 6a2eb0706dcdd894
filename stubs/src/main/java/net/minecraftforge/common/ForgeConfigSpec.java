// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a built list of typed, validated config entries
// (with comments) over a night-config CommentedConfig; corrects missing/invalid values to their defaults.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * Unlike Forge's spec, this class is no config view over its entries and implements no config-spec
 * interface; entries live only in the flat list below.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    /** Takes the (loaded) config as the live source of every value, correcting it first if needed; null unloads. */
    public void acceptConfig(CommentedConfig data) {
        if (data != null && !isCorrect(data)) {
            correct(data);
            if (data instanceof FileConfig file) file.save();
        }
        this.childConfig = data;
    }

    /** True if every entry is present and valid. */
    public boolean isCorrect(CommentedConfig config) {
        // Unlike Forge, keys in the config that the spec does not define never make it incorrect;
        // only defined paths are checked.
        for (ConfigValue<?> value : values) {
            if (!config.contains(value.path) || !value.test(config.get(value.path))) return false;
        }
        return true;
    }

    /** Sets missing or invalid entries to their defaults and writes each entry's and section's comment; returns how many were corrected. */
    public int correct(CommentedConfig config) {
        // Unlike Forge, entries not defined in the spec are left in the config, not removed or
        // counted as corrections.
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            Object raw = config.contains(value.path) ? config.get(value.path) : null;
            Object fixed = value.correct(raw);
            if (fixed != raw) {
                config.set(value.path, fixed);
                corrected++;
            }
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (config.contains(section.getKey())) config.setComment(section.getKey(), section.getValue());
        }
        return corrected;
    }

    CommentedConfig live(ConfigValue<?> value) {
        CommentedConfig config = childConfig;
        if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", value.path));
        return config;
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> validator;
        final String comment;
        final boolean worldRestart;
        /** For list entries: element validator and whether an empty list is valid; null for plain entries. */
        final Predicate<Object> elementValidator;
        final boolean emptyAllowed;

        ConfigValue(Builder builder, List<String> path, T defaultValue, Predicate<Object> validator,
                    Predicate<Object> elementValidator, boolean emptyAllowed) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.elementValidator = elementValidator;
            this.emptyAllowed = emptyAllowed;
            this.comment = builder.takeComment();
            this.worldRestart = builder.worldRestart;
            builder.worldRestart = false;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Reads the live config: a value set on it or reloaded into it is seen at once. */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built: " + String.join(".", path));
            // Unlike Forge, nothing is cached between calls: each get reads the live config, so no
            // reload step is needed to see new values.
            CommentedConfig config = spec.live(this);
            Object raw = config.get(path);
            return raw == null ? defaultValue : (T) raw;
        }

        /** Sets the value in the live config. */
        public void set(T value) {
            if (spec == null) throw new IllegalStateException("Cannot set config value before spec is built: " + String.join(".", path));
            spec.live(this).set(path, value);
        }

        boolean test(Object raw) {
            if (raw == null || !validator.test(raw)) return false;
            if (elementValidator == null) return true;
            List<?> list = (List<?>) raw;
            if (list.isEmpty()) return emptyAllowed;
            return list.stream().allMatch(elementValidator);
        }

        /** Returns raw itself if valid, otherwise a corrected value (invalid list elements dropped, else the default). */
        Object correct(Object raw) {
            if (test(raw)) return raw;
            if (elementValidator != null && raw instanceof List<?> list) {
                List<Object> kept = new ArrayList<>();
                for (Object element : list) if (elementValidator.test(element)) kept.add(element);
                if (!kept.isEmpty() || (emptyAllowed && list.isEmpty())) return kept;
            }
            return defaultValue instanceof List<?> list ? new ArrayList<>(list) : defaultValue;
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> pendingComment = new ArrayList<>();
        boolean worldRestart;

        /** Adds comment lines for the next entry or pushed section (calls before it add up). */
        public Builder comment(String... comment) {
            pendingComment.addAll(Arrays.asList(comment));
            return this;
        }

        public Builder worldRestart() {
            worldRestart = true;
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            String comment = takeComment();
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " elements on the stack");
            }
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            return add(new ConfigValue<>(this, fullPath(path), defaultValue, validator, null, false));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, elementValidator, true);
        }

        private <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator, boolean emptyAllowed) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            return add(new ConfigValue<>(this, fullPath(path), defaultValue, value -> value instanceof List, elementValidator, emptyAllowed));
        }

        public <T> ConfigValue<T> defineInList(String path, T defaultValue, Collection<? extends T> acceptableValues) {
            List<? extends T> acceptable = List.copyOf(acceptableValues);
            return define(path, defaultValue, acceptable::contains);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, sectionComments);
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.path.equals(value.path)) throw new IllegalArgumentException("Config value " + String.join(".", value.path) + " defined twice");
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        String takeComment() {
            if (pendingComment.isEmpty()) return null;
            String comment = String.join("\n", pendingComment);
            pendingComment.clear();
            return comment;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }
}
