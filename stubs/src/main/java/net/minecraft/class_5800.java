// Stand-in for Minecraft's AzaleaBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5800 extends class_2248 { public class_5800(class_4970.class_2251 s) { super(s); } }
