// Stand-in for Minecraft's FlowerPotBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2362 extends class_2248 { public class_2362(class_4970.class_2251 s) { super(s); } }
