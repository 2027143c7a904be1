// Stand-in for Minecraft's ColorResolver, written from hac_remaster's calls; not the real thing.
package net.minecraft;

@FunctionalInterface
public interface class_6539 {
    int getColor(class_1959 biome, double x, double z);
}
