// Stand-in for Minecraft's LeverBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2401 extends class_2383 { public class_2401(class_4970.class_2251 s) { super(s); } }
