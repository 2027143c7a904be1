// Stand-in for Minecraft's RodBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2337 extends class_2318 { public class_2337(class_4970.class_2251 s) { super(s); } }
