// Stand-in for Minecraft's FungusBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_4771 extends class_2248 { public class_4771(class_4970.class_2251 s) { super(s); } }
