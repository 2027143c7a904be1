// Stand-in for Minecraft's NbtCompound, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override public <T> DataResult<class_2487> parse(DynamicOps<T> ops, T input) {
            class_2520 nbt = ops.convertTo(class_2509.field_11560, input);
            return nbt instanceof class_2487 c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + nbt);
        }
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 input) {
            return DataResult.success(class_2509.field_11560.convertTo(ops, input));
        }
    };
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() { }

    /**
     * Rejects null with NullPointerException here; Minecraft's compound throws
     * IllegalArgumentException naming the key.
     */
    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, java.util.Objects.requireNonNull(element)); }
    public void method_10567(String key, byte value) { entries.put(key, new class_2481(value)); }
    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }
    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }
    /**
     * Stores a copy of the array here; Minecraft keeps the caller's array.
     */
    public void method_10539(String key, int[] value) { entries.put(key, new class_2495(value.clone())); }

    public class_2520 method_10580(String key) { return entries.get(key); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public void method_10551(String key) { entries.remove(key); }

    public Optional<class_2487> method_10562(String key) { return entries.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty(); }
    public Optional<class_2499> method_10554(String key) { return entries.get(key) instanceof class_2499 l ? Optional.of(l) : Optional.empty(); }
    public Optional<String> method_10558(String key) { return entries.get(key) instanceof class_2519 s ? Optional.of(s.value) : Optional.empty(); }
    /**
     * Hands back a copy, unlike Minecraft, which returns the stored array itself.
     */
    public Optional<int[]> method_10561(String key) { return entries.get(key) instanceof class_2495 a ? Optional.of(a.value.clone()) : Optional.empty(); }

    public int method_68083(String key, int fallback) { return entries.get(key) instanceof class_2514 n ? n.value.intValue() : fallback; }
    public String method_68564(String key, String fallback) { return method_10558(key).orElse(fallback); }
    public boolean method_68566(String key, boolean fallback) { return entries.get(key) instanceof class_2514 n ? n.value.byteValue() != 0 : fallback; }

    public <T> Optional<T> method_67491(String key, Codec<T> codec) {
        class_2520 element = entries.get(key);
        return element == null ? Optional.empty() : codec.parse(class_2509.field_11560, element).result();
    }

    @Override public class_2487 method_10707() { return method_10553(); }
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.quote(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
