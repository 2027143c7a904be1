// Stand-in for Minecraft's EnderChestBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2336 extends class_2248 { public class_2336(class_4970.class_2251 s) { super(s); } }
