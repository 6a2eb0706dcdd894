// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: a "namespace:path" id
// (namespace defaults to minecraft; lower-case letters, digits and _ - . (and / in the path)).
package net.minecraft.resources;

public final class ResourceLocation {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Invalid characters throw IllegalArgumentException here, unlike Minecraft, which throws
        // its own ResourceLocationException.
        if (!validNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!validPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses "ns:path" or "path" (minecraft namespace); throws on invalid characters. */
    public ResourceLocation(String id) {
        this(namespaceOf(id), pathOf(id));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** tryParse: the id, or null if it is not valid. */
    public static ResourceLocation m_135820_(String id) {
        if (id == null) return null;
        String ns = namespaceOf(id), p = pathOf(id);
        return validNamespace(ns) && validPath(p) ? new ResourceLocation(ns, p) : null;
    }

    private static String namespaceOf(String id) {
        int i = id.indexOf(':');
        return i <= 0 ? DEFAULT_NAMESPACE : id.substring(0, i);
    }

    private static String pathOf(String id) {
        int i = id.indexOf(':');
        return i < 0 ? id : id.substring(i + 1);
    }

    private static boolean validNamespace(String s) {
        if (s == null || s.isEmpty()) return false;
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.')) return false;
        return true;
    }

    private static boolean validPath(String s) {
        if (s == null) return false;
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || c == '/')) return false;
        return true;
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
