// Stand-in for Minecraft's DamageSource, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1282 {
    private final String name;

    public class_1282(String name) { this.name = name; }

    public String method_5525() { return name; }
}
