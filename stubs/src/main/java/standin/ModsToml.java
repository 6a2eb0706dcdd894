// Stand-in for what Forge's mod discovery reads from each META-INF/mods.toml: the mod ids ([[mods]] modId), the
// Mixin configs ([[mixins]] config) and the class-path root (directory or jar) the file lives in.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

public record ModsToml(URL url, Path root, List<String> modIds, List<String> mixinConfigs) {
    public static final String LOCATION = "META-INF/mods.toml";

    /** Every META-INF/mods.toml the loader can see, in class-path order. */
    public static List<ModsToml> findAll(ClassLoader loader) {
        try {
            List<ModsToml> all = new ArrayList<>();
            for (URL url : Collections.list(loader.getResources(LOCATION))) all.add(read(url));
            return all;
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to list " + LOCATION, e);
        }
    }

    static ModsToml read(URL url) throws IOException {
        CommentedConfig toml;
        try (InputStream in = url.openStream()) {
            toml = new TomlParser().parse(in);
        }
        return new ModsToml(url, rootOf(url), strings(toml, "mods", "modId"), strings(toml, "mixins", "config"));
    }

    private static List<String> strings(UnmodifiableConfig toml, String table, String key) {
        List<String> found = new ArrayList<>();
        Object entries = toml.get(table);
        if (entries instanceof List<?> list) {
            for (Object entry : list) {
                // An entry lacking the key, or holding a non-string, is silently skipped, whereas
                // FML rejects a mods.toml entry without modId.
                if (entry instanceof UnmodifiableConfig config && config.get(key) instanceof String value) found.add(value);
            }
        }
        return found;
    }

    /** The directory holding META-INF/, or the jar file. */
    private static Path rootOf(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                return Paths.get(jar.toURI());
            }
            return Paths.get(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException("Bad mods.toml location " + url, e);
        }
    }
}
