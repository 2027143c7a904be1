// Stand-in for Minecraft's WallPiglinHeadBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7938 extends class_2549 { public class_7938(class_4970.class_2251 s) { super(s); } }
