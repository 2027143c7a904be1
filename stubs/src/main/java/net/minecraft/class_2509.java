// Stand-in for Minecraft's NbtOps, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.Stream;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() { }

    @Override public class_2520 createString(String value) { return new class_2519(value); }
    @Override public class_2520 createByte(byte value) { return new class_2481(value); }
    @Override public class_2520 createInt(int value) { return new class_2497(value); }
    @Override public class_2520 emptyMap() { return new class_2487(); }

    @Override public DataResult<class_2520> mergeToMap(class_2520 map, class_2520 key, class_2520 value) {
        if (!(map instanceof class_2487 c)) return DataResult.error(() -> "Not a compound: " + map);
        if (!(key instanceof class_2519 k)) return DataResult.error(() -> "Key is not a string: " + key);
        class_2487 merged = c.method_10553();
        merged.method_10566(k.value, value);
        return DataResult.success(merged);
    }

    @Override public DataResult<class_2520> get(class_2520 input, String key) {
        class_2520 value = input instanceof class_2487 c ? c.method_10580(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override public class_2520 createList(Stream<class_2520> input) {
        class_2499 list = new class_2499();
        input.forEach(list::add);
        return list;
    }

    @Override public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return input instanceof class_2499 l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.value) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 n ? DataResult.success(n.value) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, class_2520 input) {
        if (outOps == this) return (U) input.method_10707();
        throw new UnsupportedOperationException("Only NBT is supported here");
    }
}
