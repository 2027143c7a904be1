// Stand-in for Minecraft's BrushableBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_8170 extends class_2248 { public class_8170(class_4970.class_2251 s) { super(s); } }
