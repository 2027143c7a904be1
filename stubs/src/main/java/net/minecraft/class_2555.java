// Stand-in for Minecraft's WallTorchBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2555 extends class_2527 { public class_2555(class_4970.class_2251 s) { super(s); } }
