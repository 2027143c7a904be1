// Stand-in for Minecraft's PlayerAbilities, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1656 {
    public boolean field_7480;
    public boolean field_7477;
}
