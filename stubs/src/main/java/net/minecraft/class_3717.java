// Stand-in for Minecraft's SmithingTableBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3717 extends class_2304 { public class_3717(class_4970.class_2251 s) { super(s); } }
