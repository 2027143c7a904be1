// Stand-in for Minecraft's TrackedDataHandlerRegistry (its handlers), written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2943<T> {
    public static final class_2943<Boolean> field_13323 = new class_2943<>("boolean", v -> v);
    public static final class_2943<String> field_13326 = new class_2943<>("string", v -> v);
    public static final class_2943<Integer> field_13327 = new class_2943<>("int", v -> v);
    public static final class_2943<class_1799> field_13322 = new class_2943<>("item_stack", class_1799::method_7972);

    private final String name;
    private final UnaryOperator<T> copier;

    private class_2943(String name, UnaryOperator<T> copier) {
        this.name = name;
        this.copier = copier;
    }

    T copy(T value) { return value == null ? null : copier.apply(value); }

    @Override
    public String toString() { return name; }
}
