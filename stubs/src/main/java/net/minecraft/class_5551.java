// Stand-in for Minecraft's EndRodBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5551 extends class_2337 { public class_5551(class_4970.class_2251 s) { super(s); } }
