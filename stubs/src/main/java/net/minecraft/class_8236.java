// Stand-in for Minecraft's CalibratedSculkSensorBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_8236 extends class_5703 { public class_8236(class_4970.class_2251 s) { super(s); } }
