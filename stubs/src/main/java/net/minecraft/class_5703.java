// Stand-in for Minecraft's SculkSensorBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5703 extends class_2248 { public class_5703(class_4970.class_2251 s) { super(s); } }
