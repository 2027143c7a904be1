// Stand-in for Minecraft's BuddingAmethystBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5543 extends class_5541 { public class_5543(class_4970.class_2251 s) { super(s); } }
