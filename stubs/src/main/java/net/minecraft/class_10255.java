// Stand-in for Minecraft's AbstractBoatEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_10255 extends class_1297 {
    protected class_10255(class_1299<?> type, class_1937 world) { super(type, world); }
}
