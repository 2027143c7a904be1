// Stand-in for Minecraft's SweetBerryBushBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3830 extends class_2248 { public class_3830(class_4970.class_2251 s) { super(s); } }
