// Stand-in for Minecraft's ChestBlockEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A chest's 27 slots, saved as "Items": [{Slot:0b,id:..,count:..},..]. */
public class class_2595 extends class_2586 implements class_1263 {
    static final Codec<List<class_1799>> ITEMS = new Codec<>() {
        @Override public <T> DataResult<List<class_1799>> parse(DynamicOps<T> ops, T input) {
            return ops.getStream(input).map(stream -> {
                List<class_1799> stacks = new ArrayList<>();
                stream.forEach(entry -> {
                    int slot = ops.get(entry, "Slot").flatMap(ops::getNumberValue).result().map(n -> n.intValue() & 255).orElse(-1);
                    class_1799 stack = class_1799.field_49266.parse(ops, entry).result().orElse(class_1799.field_8037);
                    if (slot < 0) return;
                    while (stacks.size() <= slot) stacks.add(class_1799.field_8037);
                    stacks.set(slot, stack);
                });
                return stacks;
            });
        }

        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<class_1799> stacks) {
            List<T> entries = new ArrayList<>();
            for (int slot = 0; slot < stacks.size(); slot++) {
                if (stacks.get(slot).method_7960()) continue;
                int index = slot;
                DataResult<T> entry = class_1799.field_49266.encodeStart(ops, stacks.get(slot))
                        .flatMap(map -> ops.mergeToMap(map, ops.createString("Slot"), ops.createByte((byte) index)));
                if (entry.result().isEmpty()) return DataResult.error(() -> "Cannot save slot " + index + ": " + entry);
                entries.add(entry.result().get());
            }
            return DataResult.success(ops.createList(entries.stream()));
        }
    };
    private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    public class_2595(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    @Override public int method_5439() { return slots.size(); }
    public class_1799 method_5438(int slot) { return slots.get(slot); }
    /**
     * Stores the stack unchanged, with no cap on its count to the slot limit as the game applies.
     */
    @Override public void method_5447(int slot, class_1799 stack) { slots.set(slot, stack); method_5431(); }
    @Override public void method_5448() { Collections.fill(slots, class_1799.field_8037); }

    /**
     * Any LootTable key is ignored, so Items is always read; in the game a chest holding a loot
     * table rolls its contents on first access instead.
     */
    @Override protected void readData(class_11368 view) {
        method_5448();
        List<class_1799> read = view.method_71426("Items", ITEMS).orElse(List.of());
        for (int slot = 0; slot < Math.min(read.size(), slots.size()); slot++) slots.set(slot, read.get(slot));
    }

    @Override protected void writeData(class_11372 view) { view.method_71468("Items", ITEMS, slots); }
}
