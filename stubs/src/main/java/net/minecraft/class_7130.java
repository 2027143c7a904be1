// Stand-in for Minecraft's SculkVeinBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7130 extends class_2248 { public class_7130(class_4970.class_2251 s) { super(s); } }
