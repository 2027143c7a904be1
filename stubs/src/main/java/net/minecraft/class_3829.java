// Stand-in for Minecraft's Clearable, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
