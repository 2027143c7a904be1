// Stand-in for Minecraft's TrapdoorBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2533 extends class_2383 { public class_2533(class_4970.class_2251 s) { super(s); } }
