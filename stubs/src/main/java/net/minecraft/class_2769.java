// Stand-in for Minecraft's Property, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Equality is by identity here; the game compares properties by name and values.
 */
public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    class_2769(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public String method_11899() { return name; }
    public String method_11901(T value) { return String.valueOf(value); }
    public Optional<T> method_11900(String text) {
        for (T value : values) if (method_11901(value).equals(text)) return Optional.of(value);
        return Optional.empty();
    }

    List<T> values() { return values; }

    @Override public String toString() { return "Property{name=" + name + ", values=" + values + "}"; }
}
