// Stand-in for Minecraft's GrindstoneBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3713 extends class_2383 { public class_3713(class_4970.class_2251 s) { super(s); } }
