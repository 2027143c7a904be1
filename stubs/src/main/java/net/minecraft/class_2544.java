// Stand-in for Minecraft's WallBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2544 extends class_2248 { public class_2544(class_4970.class_2251 s) { super(s); } }
