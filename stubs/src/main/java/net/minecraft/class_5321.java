// Stand-in for Minecraft's RegistryKey, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        // Each call builds a new key compared by value, while Minecraft interns keys so equal keys
        // are one object.
        return new class_5321<>(registry.value, value);
    }

    static <T> class_5321<class_2378<T>> ofRegistry(String path) {
        return new class_5321<>(ROOT, class_2960.method_60655("minecraft", path));
    }

    public class_2960 method_29177() { return value; }

    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
