// Stand-in for Minecraft's ItemStack, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    /** Stacks as {id:"ns:path",count:N}; the empty stack is {}. */
    public static final Codec<class_1799> field_49266 = new Codec<>() {
        @Override public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            DataResult<T> id = ops.get(input, "id");
            if (!id.isSuccess()) return DataResult.success(field_8037);
            return id.flatMap(ops::getStringValue).flatMap(text -> {
                class_2960 key = class_2960.method_12829(text);
                class_1792 item = key == null ? null : class_7923.field_41178.method_17966(key).orElse(null);
                if (item == null) return DataResult.error(() -> "Unknown item: " + text);
                // Only id and count are read and written, so item components that Minecraft stacks
                // carry are dropped on both parse and encode.
                int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
                return DataResult.success(new class_1799(item, count));
            });
        }

        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) return DataResult.success(ops.emptyMap());
            String id = String.valueOf(class_7923.field_41178.method_10221(stack.item));
            return ops.mergeToMap(ops.emptyMap(), ops.createString("id"), ops.createString(id))
                    .flatMap(map -> ops.mergeToMap(map, ops.createString("count"), ops.createInt(stack.count)));
        }
    };
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this(item == null ? null : item.method_8389(), count); }
    private class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public boolean method_7960() {
        return item == null || count <= 0 || item == class_2246.field_10124.method_8389();
    }

    public class_1792 getItem() { return method_7960() ? class_2246.field_10124.method_8389() : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int amount) { if (this != field_8037) count -= amount; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public class_1799 method_46651(int newCount) { return method_7960() ? field_8037 : new class_1799(item, newCount); }

    @Override public String toString() { return method_7947() + " " + getItem(); }
}
