// Stand-in for Minecraft's Registry, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    /**
     * No freeze check here; Minecraft throws when registering into a frozen registry.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.key);
        if (registry.ids.containsKey(entry)) throw new IllegalStateException("Already registered as " + registry.ids.get(entry) + ": " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    /** The entry's id; unknown entries get the registry's default id (air for blocks and items) or null. */
    public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null ? id : defaultId;
    }

    public class_5321<? extends class_2378<T>> method_46765() { return key; }

    @Override public String toString() { return "Registry[" + key + " (" + byId.size() + ")]"; }
}
