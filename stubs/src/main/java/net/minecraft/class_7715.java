// Stand-in for Minecraft's WallHangingSignBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7715 extends class_2478 { public class_7715(class_4970.class_2251 s) { super(s); } }
