// Stand-in for Minecraft's BlockState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
    private static final class_3726 ABSENT = new class_3726() { };
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;
    final int rawId;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
        this.rawId = class_2248.assignRawId(this);
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 other) { return block == other; }

    public Collection<class_2769<?>> method_28501() { return values.keySet(); }
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) { return withValue(property, value); }

    class_2680 withValue(class_2769<?> property, Object value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.values().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        if (values.get(property).equals(value)) return this;
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, (Comparable<?>) value);
        return block.method_9595().stateFor(changed);
    }

    public class_2680 method_26186(class_2470 rotation) { return block.method_9598(this, rotation); }

    public boolean method_26215() { return block.settings.air; }
    public boolean method_26225() { return block.settings.opaque; }
    public boolean method_45474() { return block.settings.replaceable; }
    /**
     * True only for blocks that some class_2591 type was registered with, not, as in the game, for
     * every block that provides a block entity.
     */
    public boolean method_31709() { return class_2591.forBlock(block) != null; }
    public class_3610 method_26227() { return block.fluidState(this); }

    public class_265 method_26220(class_1922 world, class_2338 pos) { return block.method_9549(this, world, pos, ABSENT); }
    public boolean method_26234(class_1922 world, class_2338 pos) { return method_26220(world, pos).isFullCube(); }
    public boolean method_26184(class_1922 world, class_2338 pos) { return block.canPlaceAt(this, world, pos); }
    boolean isSolid(class_1922 world, class_2338 pos) { return block.settings.solid.test(this, world, pos); }

    /** Host-only: a player using (right-clicking) this block where the hit result says. */
    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) { return block.method_55766(this, world, hit.blockPos, player, hit); }

    @Override public String toString() {
        String id = String.valueOf(class_7923.field_41175.method_10221(block));
        if (values.isEmpty()) return "Block{" + id + "}";
        return "Block{" + id + "}" + values.entrySet().stream().map(e -> e.getKey().method_11899() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Object value) { return property.method_11901((T) value); }
}
