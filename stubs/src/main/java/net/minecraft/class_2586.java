// Stand-in for Minecraft's BlockEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 cachedState;
    private class_1937 world;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        if (!type.supports(state)) throw new IllegalStateException("Invalid block entity " + type + " state at " + pos + ", got " + state);
        this.type = type;
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    /**
     * Unknown ids, states the type does not support and errors while reading the data are handled
     * with no log line here, and read errors are not caught; in the game each of these cases is
     * logged and gives null.
     */
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_5455 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_68564("id", ""));
        class_2591<?> type = id == null ? null : class_7923.field_41181.method_17966(id).orElse(null);
        if (type == null || !type.supports(state)) return null;
        class_2586 blockEntity = type.instantiate(pos, state);
        blockEntity.method_58690(class_11352.method_71417(class_8942.field_60348, registries, nbt));
        return blockEntity;
    }

    public class_2591<?> method_11017() { return type; }
    public class_1937 method_10997() { return world; }
    public void method_31662(class_1937 world) { this.world = world; }
    /**
     * Does nothing in this stub; in the game, marking a block entity dirty with a world set also
     * marks its chunk for saving and updates nearby comparators.
     */
    public void method_5431() { }

    /** Host-only. */
    public class_2338 getPos() { return pos; }
    /** Host-only. */
    public class_2680 getCachedState() { return cachedState; }

    public final void method_58690(class_11368 view) { readData(view); }

    public class_2487 method_38244(class_5455 registries) {
        class_11362 view = class_11362.method_71459(class_8942.field_60348, registries);
        writeData(view);
        return view.method_71475();
    }

    protected void readData(class_11368 view) { }
    protected void writeData(class_11372 view) { }

    @Override public String toString() { return getClass().getSimpleName() + "{" + type + " at " + pos.method_23854() + "}"; }
}
