// Stand-in for Minecraft's Block, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(values -> new class_2680(this, values));
        defaultState = field_10647.method_11664();
    }

    static synchronized int assignRawId(class_2680 state) {
        STATE_IDS.add(state);
        return STATE_IDS.size() - 1;
    }

    public static int method_9507(class_2680 state) { return state == null ? 0 : state.rawId; }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }
    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) {
        if (state.method_26204() != this) throw new IllegalArgumentException(state + " is not a state of " + this);
        defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_33614(class_1937 world, class_1657 player, class_2338 pos, class_2680 state) {
        world.method_8444(player, 2001, pos, method_9507(state));
    }

    /** Host-only: the block entity this block keeps at pos, or null when it has none. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        // Any block whose type has a registered block-entity type gets one here, whereas in
        // Minecraft only blocks that provide block entities create them.
        class_2591<?> type = class_2591.forBlock(this);
        return type == null ? null : type.instantiate(pos, state);
    }

    @Override public class_1792 method_8389() {
        class_1792 item = class_1747.forBlock(this);
        return item != null ? item : class_1747.forBlock(class_2246.field_10124);
    }

    public class_5250 method_9518() {
        class_2960 id = settings.registryKey != null ? settings.registryKey.method_29177() : class_7923.field_41175.method_10221(this);
        return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832().replace('/', '.'));
    }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
