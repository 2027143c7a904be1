// Stand-in for Minecraft's Biome, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1959 {
    private final int grassColor;
    private final int foliageColor;
    private final int waterColor;

    public class_1959(int grassColor, int foliageColor, int waterColor) {
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
    }

    public int method_8711(double x, double z) { return grassColor; }
    public int method_8698() { return foliageColor; }
    public int method_8687() { return waterColor; }
}
