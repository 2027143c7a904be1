// Stand-in for Minecraft's Identifier, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }

    public static class_2960 method_60655(String namespace, String path) {
        // Bad characters throw IllegalArgumentException here, while Minecraft throws its own
        // InvalidIdentifierException.
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    public static class_2960 method_12829(String id) {
        if (id == null) return null;
        int colon = id.indexOf(':');
        String ns = colon >= 0 ? id.substring(0, colon) : "minecraft", path = colon >= 0 ? id.substring(colon + 1) : id;
        if (ns.isEmpty()) ns = "minecraft";
        return valid(ns, false) && valid(path, true) ? new class_2960(ns, path) : null;
    }

    private static boolean valid(String s, boolean path) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) return false;
        }
        return true;
    }

    public String method_12832() { return path; }
    public String method_12836() { return namespace; }

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
