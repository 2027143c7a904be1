// Stand-in for Minecraft's BlockSoundGroup, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    private final String name;

    private class_2498(String name) { this.name = name; }

    @Override public String toString() { return "BlockSoundGroup{" + name + "}"; }
}
