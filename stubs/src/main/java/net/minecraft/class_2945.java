// Stand-in for Minecraft's DataTracker, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final Entry<?>[] entries;

    private class_2945(Entry<?>[] entries) { this.entries = entries; }

    /** Ids follow on from the nearest superclass that registered data, as in the game. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2943<T> handler) {
        int id = 0;
        if (LAST_IDS.containsKey(entityClass)) {
            id = LAST_IDS.get(entityClass) + 1;
        } else {
            for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) { id = LAST_IDS.get(c) + 1; break; }
            }
        }
        LAST_IDS.put(entityClass, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> data) {
        int id = data.id();
        if (id >= entries.length || entries[id] == null) throw new IllegalArgumentException("Data " + data + " not registered");
        return (Entry<T>) entries[id];
    }

    public <T> T method_12789(class_2940<T> data) { return entry(data).value; }

    /**
     * Just stores the value; the game also marks the entry dirty and notifies the entity when the
     * value actually changes.
     */
    public <T> void method_12778(class_2940<T> data, T value) {
        entry(data).value = value;
    }

    /** Entity tracking: takes over every value the other tracker holds for the same data. */
    void copyFrom(class_2945 other) {
        for (int i = 0; i < Math.min(entries.length, other.entries.length); i++) {
            if (entries[i] != null && other.entries[i] != null && entries[i].data.handler() == other.entries[i].data.handler()) {
                copyEntry(entries[i], other.entries[i]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void copyEntry(Entry<T> into, Entry<?> from) {
        into.value = into.data.handler().copy((T) from.value);
    }

    private static final class Entry<T> {
        final class_2940<T> data;
        T value;

        Entry(class_2940<T> data, T value) { this.data = data; this.value = value; }
    }

    public static class class_9222 {
        private Entry<?>[] entries = new Entry<?>[0];

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            int id = data.id();
            if (id >= entries.length) entries = Arrays.copyOf(entries, id + 1);
            if (entries[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            entries[id] = new Entry<>(data, value);
            return this;
        }

        /**
         * Builds even when some ids between 0 and the highest one have no entry; the game's
         * builder throws for any id left undefined.
         */
        public class_2945 method_56914() { return new class_2945(entries); }
    }
}
