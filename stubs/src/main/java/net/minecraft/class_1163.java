// Stand-in for Minecraft's BiomeColors, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_1163 {
    public static final class_6539 field_5665 = (biome, x, z) -> biome.method_8711(x, z);
    public static final class_6539 field_5664 = (biome, x, z) -> biome.method_8698();
    public static final class_6539 field_5666 = (biome, x, z) -> biome.method_8687();
}
