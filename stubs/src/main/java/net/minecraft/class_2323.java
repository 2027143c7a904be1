// Stand-in for Minecraft's DoorBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2323 extends class_2248 { public class_2323(class_4970.class_2251 s) { super(s); } }
