// Stand-in for Minecraft's BedPart, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_2742 implements class_3542 {
    field_12557("head"), field_12560("foot");

    private final String name;
    class_2742(String name) { this.name = name; }
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }
}
