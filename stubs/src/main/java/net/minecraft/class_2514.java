// Stand-in for Minecraft's AbstractNbtNumber, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    final Number value;
    private final byte type;
    private final String suffix;

    class_2514(Number value, int type, String suffix) { this.value = value; this.type = (byte) type; this.suffix = suffix; }

    @Override public class_2520 method_10707() { return this; }
    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + type; }
    @Override public String toString() { return value + suffix; }
}
