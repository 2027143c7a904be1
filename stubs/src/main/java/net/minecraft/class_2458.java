// Stand-in for Minecraft's WallRedstoneTorchBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2458 extends class_2459 { public class_2458(class_4970.class_2251 s) { super(s); } }
