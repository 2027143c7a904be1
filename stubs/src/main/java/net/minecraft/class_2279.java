// Stand-in for Minecraft's ChorusFlowerBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2279 extends class_2248 { public class_2279(class_4970.class_2251 s) { super(s); } }
