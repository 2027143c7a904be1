// Stand-in for Minecraft's RenderLayer, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() {
        return "RenderLayer[" + name + ":" + texture + "]";
    }
}
