// Stand-in for Minecraft's net.minecraft.locale.Language: the en_us translations, merged from every
// assets/<namespace>/lang/en_us.json found on the class path (the game's own "minecraft" keys first).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/([^/]+)/lang/en_us\\.json");
    private static volatile Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    private static Language load() {
        // namespace -> file contents, each namespace's files in class-path order; "minecraft" is read first so
        // mods may override vanilla keys.
        Map<String, List<String>> files = new TreeMap<>((a, b) -> a.equals(b) ? 0
            : a.equals("minecraft") ? -1 : b.equals("minecraft") ? 1 : a.compareTo(b));
        Set<String> seen = new HashSet<>();
        for (Path root : classPathRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (!Files.isDirectory(assets)) {
                        continue;
                    }
                    try (Stream<Path> namespaces = Files.list(assets)) {
                        for (Path namespace : namespaces.toList()) {
                            Path file = namespace.resolve("lang").resolve("en_us.json");
                            if (Files.isRegularFile(file) && seen.add(file.toAbsolutePath().toString())) {
                                files.computeIfAbsent(namespace.getFileName().toString(), k -> new ArrayList<>())
                                    .add(Files.readString(file, StandardCharsets.UTF_8));
                            }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> jarEntries = jar.entries();
                        while (jarEntries.hasMoreElements()) {
                            JarEntry entry = jarEntries.nextElement();
                            Matcher m = LANG_FILE.matcher(entry.getName());
                            if (m.matches() && seen.add(root + "!" + entry.getName())) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    files.computeIfAbsent(m.group(1), k -> new ArrayList<>())
                                        .add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                System.err.println("Language: cannot read " + root + ": " + e);
            }
        }

        Map<String, String> entries = new HashMap<>();
        files.values().forEach(list -> list.forEach(text -> {
            // A malformed file throws out of load here and no instance is kept, whereas Minecraft
            // logs the failure and goes on.
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                // Values are stored as written; Minecraft's loader also rewrites number formats
                // such as %d and %.2f into %s.
                entries.put(e.getKey(), e.getValue().getAsString());
            }
        }));
        return new Language(entries);
    }

    /** Directories and jars of the class path: those holding "assets", every jar with a manifest, java.class.path. */
    private static Set<Path> classPathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Language.class.getClassLoader();
        }
        try {
            for (String probe : new String[] {"assets", "assets/", "META-INF/MANIFEST.MF"}) {
                Enumeration<URL> urls = loader.getResources(probe);
                while (urls.hasMoreElements()) {
                    Path root = rootOf(urls.nextElement(), probe);
                    if (root != null) {
                        roots.add(root);
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("Language: cannot list class path: " + e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(Paths.get(entry).toAbsolutePath().normalize());
            }
        }
        return roots;
    }

    private static Path rootOf(URL url, String probe) {
        try {
            if ("jar".equals(url.getProtocol())) {
                URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                return Paths.get(jar.toURI()).toAbsolutePath().normalize();
            }
            if ("file".equals(url.getProtocol())) {
                Path path = Paths.get(url.toURI());
                int depth = probe.replaceAll("/$", "").split("/").length;
                for (int i = 0; i < depth; i++) {
                    path = path.getParent();
                }
                return path.toAbsolutePath().normalize();
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
