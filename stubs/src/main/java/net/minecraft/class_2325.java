// Stand-in for Minecraft's DropperBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2325 extends class_2315 { public class_2325(class_4970.class_2251 s) { super(s); } }
