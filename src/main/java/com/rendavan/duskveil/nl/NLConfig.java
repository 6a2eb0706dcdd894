package com.rendavan.duskveil.nl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Fluent wrapper over ForgeConfigSpec.Builder that tracks how many sections are open, so the spec
 * can only be built once every push has been matched by a pop.
 */
public final class NLConfig {
    /**
     * A single builder is shared by every call and by the LineBreak and AllowEmpty views, so
     * entries land in whichever section was pushed last.
     */
    private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
    /**
     * Number of currently open sections. header(path, ...) and the layer methods raise it, and the
     * out and root methods lower it.
     */
    private int depth = 0;
    /**
     * Built lazily on the first spec() call and cached, so later calls return the same spec.
     */
    private ForgeConfigSpec spec;
    
    //get
    /**
     * Gets the completed configuration specification.
     * <p>This method ensures all configuration sections are properly closed before building the spec.</p>
     *
     * @return The built configuration specification
     * @throws ConfigStackException If there are unclosed configuration sections
     */
    public ForgeConfigSpec spec() {
        // Building while sections are still open would place entries under the wrong path, so any
        // unbalanced push is rejected here.
        if (depth != 0) {
            throw new ConfigStackException("Config stack not empty!");
        }
        // Once the spec has been built, entries added to the builder afterwards are not part of
        // the returned spec.
        if (spec == null) spec = builder.build();
        return spec;
    }
    
    /**
     * Retrieves the underlying configuration builder.
     * <p>This method allows direct access to the ForgeConfigSpec.Builder for advanced configuration needs.</p>
     *
     * @return The configuration builder instance
     */
    public ForgeConfigSpec.Builder builder() { return this.builder; }
    
    //comment
    /**
     * Adds a comment section to the configuration.
     * <p>This method adds a descriptive comment with a leading space for better readability.</p>
     *
     * @param content The comment text (ignored if null)
     * @return This configuration instance for method chaining
     */
    public NLConfig depict(String content) {
        // The leading space separates the comment marker from the text in the written file. A null
        // comment adds nothing.
        if (content != null) builder.comment(" " + content);
        return this;
    }
    
    /**
     * Adds a multi-line comment section to the configuration.
     * <p>This method adds multiple comment lines with leading spaces for better readability.</p>
     *
     * @param content Array of comment text lines (optional)
     * @return This configuration instance for method chaining
     */
    public NLConfig depict(String... content) {
        // An empty or null array leaves the builder unchanged rather than attaching an empty
        // comment.
        if (content == null || content.length == 0) return this;
        List<String> comment = new ArrayList<>();
        for (String single : content) comment.add(" " + single);
        builder.comment(comment.toArray(new String[0]));
        return this;
    }
    
    /**
     * Indicates that changes to this configuration section require a world restart to take effect.
     * <p>This method marks the configuration section as requiring a world restart when values are modified.</p>
     *
     * @return This configuration instance for method chaining
     */
    public NLConfig restart() {
        // The worldRestart flag applies to the next entry defined on the builder, so this call
        // must come before that entry.
        this.builder.worldRestart();
        return this;
    }
    
    //box
    /**
     * Adds a header section to the configuration with the specified parameters.
     * <p>This method adds a header section with mod information and automatically opens a new configuration section.</p>
     *
     * @param path      The path for the configuration section (not null)
     * @param modName   The mod name (not null)
     * @param modVersion The mod version (not null)
     * @param type      The type of configuration (not null)
     * @param depict    Description of the configuration section
     */
    public void header(String path, String modName, String modVersion, @NotNull ModConfig.Type type, String depict) {
        // The banner comment is attached to the pushed section, so this overload opens a section
        // that has to be closed later.
        builder.comment(ConfigUtil.Banner.header(modName, modVersion, type, depict)).push(path);
        depth++;
    }
    
    /**
     * Adds a header section to the configuration with the specified parameters. This version does not create a new section.
     * <p>This method adds a header section with mod information but does not create a new configuration section.</p>
     *
     * @param modName   The mod name (not null)
     * @param modVersion The mod version (not null)
     * @param type      The type of configuration (not null)
     * @param depict    Description of the configuration section
     */
    public void header(String modName, String modVersion, @NotNull ModConfig.Type type, String depict) {
        // Only a comment is added here and nothing is pushed, so depth stays unchanged and no
        // out() call is needed.
        builder.comment(ConfigUtil.Banner.header(modName, modVersion, type, depict));
    }
    
    /**
     * Creates a new configuration layer without adding a header.
     * <p>This method creates a new configuration section without adding a header or description.</p>
     *
     * @param path The path for the new configuration layer (not null)
     */
    public void layer(String path) {
        // Every push must be matched by out(), out(count) or root() before spec() is called.
        builder.push(path);
        depth++;
    }
    
    /**
     * Creates a new configuration layer with a single-line description.
     * <p>This method creates a new configuration section with a single-line description.</p>
     *
     * @param path    The path for the new configuration layer (not null)
     * @param depict Description of the configuration layer
     */
    public void layer(String path, String depict) {
        // The depth before the increment is passed to the banner, so a top-level layer gets 0 and
        // a nested one gets 1.
        builder.comment(ConfigUtil.Banner.layer(depict, depth++)).push(path);
    }
    
    /**
     * Creates a new configuration layer with a multi-line description.
     * <p>This method creates a new configuration section with a multi-line description.</p>
     *
     * @param path    The path for the new configuration layer (not null)
     * @param depict Multi-line description of the configuration layer
     */
    public void layer(String path, String... depict) {
        // Same ordering as the single-line overload: the banner sees the depth before the
        // increment.
        builder.comment(ConfigUtil.Banner.layer(depict, depth++)).push(path);
    }
    
    /**
     * Closes the current configuration section.
     * <p>This method closes the current configuration section and decrements the depth counter.</p>
     *
     * @throws ConfigStackException If the stack depth is negative
     */
    public void out() {
        // This check only catches a depth that is already negative. Calling out() at depth 0 still
        // pops and leaves depth at -1.
        if (depth < 0) throw new ConfigStackException("Config stack underflow!");
        // The builder is popped before the counter changes, so the counter stays in step with the
        // builder's own path stack.
        builder.pop();
        depth--;
    }
    
    /**
     * Closes the specified number of configuration sections.
     * <p>This method closes the specified number of configuration sections and adjusts the depth counter.</p>
     *
     * @param count The number of sections to close (must be non-negative and not exceed current depth)
     * @throws ConfigStackException     If there are not enough open sections to close
     * @throws IllegalArgumentException If count is negative
     */
    public void out(int count) {
        // The count is checked against depth before popping, so at most all open sections are
        // closed and depth never drops below 0 here.
        if (depth < 0) throw new ConfigStackException("Config stack underflow!");
        if (count < 0) throw new IllegalArgumentException("Attempted to pass a negative count value!");
        if (count > depth) throw new ConfigStackException("Target out count exceeds current config stack depth!");
        builder.pop(count);
        depth -= count;
    }
    
    /**
     * Closes all open configuration sections.
     * <p>This method closes all open configuration sections and resets the depth counter to 0.</p>
     *
     * @throws ConfigStackException If the stack depth is negative
     */
    public void root() {
        if (depth < 0) throw new ConfigStackException("Config stack underflow!");
        // This pops every open section in one call. At depth 0 it pops nothing.
        builder.pop(depth);
        depth = 0;
    }
    
    //normal
    /**
     * Defines a new entry in the configuration with the specified key, default value, and description.
     * This method validates that the value is not null.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param depict A single-line description of the configuration entry.
     * @param <T>    The type of the configuration value.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entry(String, Object, Predicate, String)
     */
    public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, String depict) {
        // The default validator accepts any non-null value, regardless of its type.
        return entry(key, def, false, Objects::nonNull, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, and multiple lines of description.
     * This method validates that the value is not null.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param depict Multiple lines of description for the configuration entry.
     * @param <T>    The type of the configuration value.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entry(String, Object, Predicate, String)
     */
    public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, String... depict) {
        return entry(key, def, false, Objects::nonNull, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, validation predicate, and description.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param verify A predicate used to validate the configuration value.
     * @param depict A single-line description of the configuration entry.
     * @param <T>    The type of the configuration value.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entry(String, Object, Predicate, String)
     */
    public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, Predicate<Object> verify, String depict) {
        return entry(key, def, false, verify, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, validation predicate, and multiple lines of description.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param verify A predicate used to validate the configuration value.
     * @param depict Multiple lines of description for the configuration entry.
     * @param <T>    The type of the configuration value.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entry(String, Object, Predicate, String)
     */
    public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, Predicate<Object> verify, String... depict) {
        return entry(key, def, false, verify, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, range, and description.
     * This method validates that the value is within the specified range.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param min    The minimum value for the range.
     * @param max    The maximum value for the range.
     * @param depict A single-line description of the configuration entry.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entryRange(String, int, int, int, boolean, String...)
     */
    public ForgeConfigSpec.ConfigValue<Integer> entryRange(String key, int def, int min, int max, String depict) {
        // The int and double overloads are picked by argument type, so passing a literal like 5
        // selects the Integer entry.
        return entryRange(key, def, min, max, false, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, range, and multiple lines of description.
     * This method validates that the value is within the specified range.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param min    The minimum value for the range.
     * @param max    The maximum value for the range.
     * @param depict Multiple lines of description for the configuration entry.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entryRange(String, int, int, int, boolean, String...)
     */
    public ForgeConfigSpec.ConfigValue<Integer> entryRange(String key, int def, int min, int max, String... depict) {
        return entryRange(key, def, min, max, false, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, range, and description.
     * This method validates that the value is within the specified range.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param min    The minimum value for the range.
     * @param max    The maximum value for the range.
     * @param depict A single-line description of the configuration entry.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entryRange(String, double, double, double, boolean, String...)
     */
    public ForgeConfigSpec.ConfigValue<Double> entryRange(String key, double def, double min, double max, String depict) {
        return entryRange(key, def, min, max, false, depict);
    }
    
    /**
     * Defines a new entry in the configuration with the specified key, default value, range, and multiple lines of description.
     * This method validates that the value is within the specified range.
     *
     * @param key    The key for the configuration entry. Must be unique within the current context.
     * @param def    The default value for the configuration entry.
     * @param min    The minimum value for the range.
     * @param max    The maximum value for the range.
     * @param depict Multiple lines of description for the configuration entry.
     * @return A ConfigValue instance representing the defined configuration entry.
     * @see #entryRange(String, double, double, double, boolean, String...)
     */
    public ForgeConfigSpec.ConfigValue<Double> entryRange(String key, double def, double min, double max, String... depict) {
        return entryRange(key, def, min, max, false, depict);
    }
    
    //line-break
    /**
     * A record class that represents a line-break option for configuration entries.
     * <p>
     * This class provides methods to define configuration entries with line-break options,
     * allowing for better formatting and readability of configuration descriptions.
     * It includes methods for creating entries with different types of descriptions,
     * including single-line and multi-line descriptions.
     * <p>
     * This class is used in conjunction with the {@link NLConfig} class to provide
     * flexible configuration entry creation capabilities.
     *
     * @see NLConfig
     * @see NLConfig#lineBreak()
     */
    public record LineBreak(NLConfig config) {
        /**
         * Defines a new entry in the configuration with the specified key, default value, and description.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param depict The description of the configuration entry.
         * @param <T>    The type of the configuration entry value.
         * @return The defined configuration entry.
         * @see #entry(String, Object, Predicate, String)
         */
        public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, String depict) {
            // Passing true moves the default-value note onto its own comment line instead of
            // appending it to the last description line.
            return config.entry(key, def, true, Objects::nonNull, depict);
        }
        
        /**
         * Defines a new entry in the configuration with the specified key, default value, and description.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param depict The description of the configuration entry.
         * @param <T>    The type of the configuration entry value.
         * @return The defined configuration entry.
         * @see #entry(String, Object, Predicate, String...)
         */
        public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, String... depict) {
            return config.entry(key, def, true, Objects::nonNull, depict);
        }
        
        /**
         * Defines a new entry in the configuration with the specified key, default value, and description.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param verify A predicate to validate the configuration entry value.
         * @param depict The description of the configuration entry.
         * @param <T>    The type of the configuration entry value.
         * @return The defined configuration entry.
         * @see #entry(String, Object, Predicate, String)
         */
        public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, Predicate<Object> verify, String depict) {
            return config.entry(key, def, true, verify, depict);
        }
        
        /**
         * Defines a new entry in the configuration with the specified key, default value, and description.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param verify A predicate to validate the configuration entry value.
         * @param depict The description of the configuration entry.
         * @param <T>    The type of the configuration entry value.
         * @return The defined configuration entry.
         * @see #entry(String, Object, Predicate, String...)
         */
        public <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, Predicate<Object> verify, String... depict) {
            return config.entry(key, def, true, verify, depict);
        }
        
        /**
         * Defines a new entry in the configuration with a range of values.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param min    The minimum value of the range.
         * @param max    The maximum value of the range.
         * @param depict The description of the configuration entry.
         * @return The defined configuration entry.
         * @see #entryRange(String, int, int, int, String)
         */
        public ForgeConfigSpec.ConfigValue<Integer> entryRange(String key, int def, int min, int max, String depict) {
            return config.entryRange(key, def, min, max, true, depict);
        }
        
        /**
         * Defines a new entry in the configuration with a range of values and a multiline description.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param min    The minimum value of the range.
         * @param max    The maximum value of the range.
         * @param depict The multiline description of the configuration entry.
         * @return The defined configuration entry.
         * @see #entryRange(String, int, int, int, String...)
         */
        public ForgeConfigSpec.ConfigValue<Integer> entryRange(String key, int def, int min, int max, String... depict) {
            return config.entryRange(key, def, min, max, true, depict);
        }
        
        /**
         * Defines a new entry in the configuration with a range of values.
         * This method ensures that the default value is displayed on a new line.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param min    The minimum value of the range.
         * @param max    The maximum value of the range.
         * @param depict The description of the configuration entry.
         * @return The defined configuration entry.
         * @see #entryRange(String, double, double, double, String)
         */
        public ForgeConfigSpec.ConfigValue<Double> entryRange(String key, double def, double min, double max, String depict) {
            return config.entryRange(key, def, min, max, true, depict);
        }
        
        /**
         * Defines a new entry in the configuration with a range of values and a multiline description.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param min    The minimum value of the range.
         * @param max    The maximum value of the range.
         * @param depict The multiline description of the configuration entry.
         * @return The defined configuration entry.
         * @see #entryRange(String, double, double, double, String...)
         */
        public ForgeConfigSpec.ConfigValue<Double> entryRange(String key, double def, double min, double max, String... depict) {
            return config.entryRange(key, def, min, max, true, depict);
        }
    }
    
    /**
     * Returns a new instance of {@link LineBreak} that allows for line-break configuration options.
     * This method is used to define configuration entries with line-break options.
     *
     * @return A new instance of {@link LineBreak}.
     * @see LineBreak
     */
    public LineBreak lineBreak() {
        // Returns a lightweight view that shares this config's builder and depth. The view keeps
        // no state of its own.
        return new LineBreak(this);
    }
    
    //config entry
    private <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, boolean line, Predicate<Object> verify, String depict) {
        // The single string is wrapped in an array, so a null description becomes a one-element
        // array holding null.
        return entry(key, def, line, verify, new String[]{depict});
    }
    
    private <T> ForgeConfigSpec.ConfigValue<T> entry(String key, T def, boolean line, Predicate<Object> verify, String... depict) {
        // In the line-break form, the newline plus space starts a new comment line aligned with
        // the other indented lines.
        String suffix = line ? ("\n " + ConfigUtil.Default.defNewRow(def)) : ConfigUtil.Default.defSuffix(def);
        // The default-value note is appended to the description, then the comment is attached
        // before define, so it belongs to this key.
        return depictToBuilder(suffixOnArray(depict, suffix)).define(key, def, verify);
    }
    
    private ForgeConfigSpec.ConfigValue<Integer> entryRange(String key, int def, int min, int max, boolean line, String... depict) {
        String suffix = line ? ("\n " + ConfigUtil.Default.defNewRow(def, min, max)) : ConfigUtil.Default.defSuffix(def, min, max);
        // The validator rejects non-Integer values as well as values outside the range, so a value
        // of the wrong numeric type in the file fails validation.
        return depictToBuilder(suffixOnArray(depict, suffix)).define(key, def, value -> value instanceof Integer integer && integer >= min && integer <= max);
    }
    
    private ForgeConfigSpec.ConfigValue<Double> entryRange(String key, double def, double min, double max, boolean line, String... depict) {
        String suffix = line ? ("\n " + ConfigUtil.Default.defNewRow(def, min, max)) : ConfigUtil.Default.defSuffix(def, min, max);
        // A value read as a Long or Integer is not a Double, so only decimal values pass this
        // check.
        return depictToBuilder(suffixOnArray(depict, suffix)).define(key, def, value -> value instanceof Double dou && dou >= min && dou <= max);
    }
    
    //list
    public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Predicate<Object> verify, String depict) {
        return entryList(key, def, false, verify, depict);
    }
    
    public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Predicate<Object> verify, String... depict) {
        return entryList(key, def, false, verify, depict);
    }
    
    public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Class<T> verify, String depict) {
        // Class::isInstance checks each list element against the given class, so a null element
        // fails.
        return entryList(key, def, false, verify::isInstance, depict);
    }
    
    public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Class<T> verify, String... depict) {
        return entryList(key, def, false, verify::isInstance, depict);
    }
    
    //allow-empty
    /**
     * A record class for defining list entries that accept an empty list as a valid value.
     * <p>
     * It includes methods for creating list entries with single-line and multi-line descriptions,
     * validated either by a predicate or by an element class.
     * <p>
     * This class is used in conjunction with the {@link NLConfig} class to provide
     * flexible configuration entry creation capabilities.
     *
     * @see NLConfig
     * @see NLConfig#allowEmpty()
     */
    public record AllowEmpty(NLConfig config) {
        /**
         * Defines a new list entry in the configuration with the specified key, default value, and description.
         * The default value is displayed on a new line and an empty list is accepted.
         *
         * @param key    The key of the configuration entry.
         * @param def    The default value of the configuration entry.
         * @param verify A predicate to validate the list elements.
         * @param depict The description of the configuration entry.
         * @param <T>    The type of the list elements.
         * @return The defined configuration entry.
         * @see #entryList(String, List, Predicate, String)
         */
        public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Predicate<Object> verify, String depict) {
            // Passing true selects defineListAllowEmpty, so an empty list in the file is kept
            // instead of being rejected.
            return config.entryList(key, def, true, verify, depict);
        }
        
        public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Predicate<Object> verify, String... depict) {
            return config.entryList(key, def, true, verify, depict);
        }
        
        public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Class<T> verify, String depict) {
            return config.entryList(key, def, true, verify::isInstance, depict);
        }
        
        public <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, Class<T> verify, String... depict) {
            return config.entryList(key, def, true, verify::isInstance, depict);
        }
    }
    
    /**
     * Returns a new instance of {@link AllowEmpty} for defining list entries that accept empty lists.
     *
     * @return A new instance of {@link AllowEmpty}.
     * @see AllowEmpty
     */
    public AllowEmpty allowEmpty() {
        // Returns a view that shares this config's builder. Only list entries accept an empty list
        // through it.
        return new AllowEmpty(this);
    }
    
    //final
    private <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, boolean allowEmpty, Predicate<Object> verify, String depict) {
        // The single description is wrapped in an array. The list path always puts the default on
        // its own line.
        return entryList(key, def, allowEmpty, verify, new String[]{depict});
    }
    
    private <T> ForgeConfigSpec.ConfigValue<List<? extends T>> entryList(String key, List<T> def, boolean allowEmpty, Predicate<Object> verify, String... depict) {
        // A null description array makes this throw, unlike the scalar entry path, which handles a
        // null array.
        int length = depict.length;
        String[] reArray = new String[length + 1];
        System.arraycopy(depict, 0, reArray, 0, length);
        // The default is added as an extra final line. With description lines "A" and "B", the
        // comment becomes A, B, then the default line.
        reArray[length] = ConfigUtil.Default.defNewRow(def);
        // depict() adds the leading spaces itself, so this path formats its comment lines the same
        // way as depictToBuilder.
        ForgeConfigSpec.Builder result = depict(reArray).builder();
        if (allowEmpty) return result.defineListAllowEmpty(key, def, verify);
        return result.defineList(key, def, verify);
    }
    
    //options
    public ForgeConfigSpec.ConfigValue<String> entryIn(String key, List<String> options, String... depict) {
        // The first option becomes the default. An empty options list throws here, before combine
        // runs.
        return entryIn(key, options.get(0), options, depict);
    }
    
    public ForgeConfigSpec.ConfigValue<String> entryIn(String key, String[] options, String... depict) {
        // The first array element becomes the default, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        return entryIn(key, options[0], options, depict);
    }
    
    public ForgeConfigSpec.ConfigValue<String> entryIn(String key, String def, List<String> options, String... depict) {
        String[] result = combine(def, options, depict);
        return depictToBuilder(result).defineInList(key, def, options);
    }
    
    public ForgeConfigSpec.ConfigValue<String> entryIn(String key, String def, String[] options, String... depict) {
        String[] result = combine(def, List.of(options), depict);
        // List.of in combine rejects null elements, so an options array containing null fails
        // before define is called.
        return depictToBuilder(result).defineInList(key, def, Arrays.stream(options).toList());
    }
    
    public <E extends Enum<E>> ForgeConfigSpec.ConfigValue<String> entryIn(String key, E def, String... depict) {
        // getDeclaringClass, not getClass, so a constant with its own body still gives the enum.
        Class<E> enumClass = def.getDeclaringClass();
        // The stored value is the constant's name, so the field holds a string and callers read it
        // back with NLHelper.getEnum.
        List<String> options = Arrays.stream(enumClass.getEnumConstants()).map(Enum::name).toList();
        String[] result = combine(def.name(), options, depict);
        return depictToBuilder(result).defineInList(key, def.name(), options);
    }
    
    //logic
    private static String[] suffixOnArray(String[] depict, String suffix) {
        //protect from not define depict or depict is null
        if (depict == null || depict.length == 0) {
            //without a description the suffix becomes the only line, so its leading separator is cut off:
            //one character for a bracketed default, two characters otherwise
            int begin = suffix.trim().startsWith("[") && suffix.trim().endsWith("]") ? 1 : 2;
            // With a suffix of " [x]", trim passes the bracket test and substring(1) drops only
            // the space.
            return new String[]{suffix.substring(begin)};
        }
        int length = depict.length;
        // The array is copied so the caller's description array is not modified when the suffix is
        // appended.
        String[] result = Arrays.copyOf(depict, length);
        result[length - 1] = depict[length - 1] + suffix;
        return result;
    }
    
    private ForgeConfigSpec.Builder depictToBuilder(String... content) {
        // With no description, the builder is returned unchanged and the next define gets no
        // comment.
        if (content == null || content.length == 0) return builder;
        List<String> comment = new ArrayList<>();
        for (String single : content) comment.add(" " + single);
        return builder.comment(comment.toArray(new String[0]));
    }
    
    private @NotNull static String[] combine(Object def, List<String> options, String... depict) {
        // The default is compared by its toString; enum entries pass their name().
        if (!options.contains(def.toString())) {
            throw new IllegalArgumentException("Default value '" + def + "' is not in the options: " + options);
        }
        String[] result;
        if (depict == null || depict.length == 0) {
            // Without a description, the default line and the options line are the whole comment.
            result = new String[]{ConfigUtil.Default.defNewRow(def), "Options: " + String.join(", ", options)};
        } else {
            int length = depict.length;
            result = new String[length + 1];
            System.arraycopy(depict, 0, result, 0, length);
            // The default note goes on the last description line, and the options list becomes an
            // extra line after it. With lines "A" and "B", the result is A, B plus the default,
            // then Options.
            result[length - 1] = result[length - 1] + ConfigUtil.Default.defSuffix(def);
            result[length] = "Options: " + String.join(", ", options);
        }
        return result;
    }
}
