// Stand-in for Minecraft's PistonHeadBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2671 extends class_2318 { public class_2671(class_4970.class_2251 s) { super(s); } }
