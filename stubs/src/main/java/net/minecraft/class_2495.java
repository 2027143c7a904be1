// Stand-in for Minecraft's NbtIntArray, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Arrays;

public final class class_2495 implements class_2520 {
    final int[] value;

    class_2495(int[] value) { this.value = value; }

    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]);
        return b.append(']').toString();
    }
}
