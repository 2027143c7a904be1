// Stand-in for Minecraft's ItemConvertible, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
