// Stand-in for Minecraft's StateManager, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public final class class_2689<O, S> {
    private final Map<String, class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();

    private class_2689(Map<String, class_2769<?>> properties, Function<Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(java.util.Collections.unmodifiableMap(combo));
            states.add(state);
            byValues.put(combo, state);
        }
    }

    public S method_11664() { return states.get(0); }
    public class_2769<?> method_11663(String name) { return properties.get(name); }

    S stateFor(Map<class_2769<?>, Comparable<?>> values) { return byValues.get(values); }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new TreeMap<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Only duplicate names are rejected here; the game's builder also rejects names outside
         * lowercase letters, digits and underscores, and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                if (properties.putIfAbsent(property.method_11899(), property) != null)
                    throw new IllegalArgumentException(owner + " has duplicate property " + property.method_11899());
            }
            return this;
        }

        class_2689<O, S> build(Function<Map<class_2769<?>, Comparable<?>>, S> factory) { return new class_2689<>(properties, factory); }
    }
}
