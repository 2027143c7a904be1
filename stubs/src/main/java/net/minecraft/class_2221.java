// Stand-in for Minecraft's DeadCoralFanBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2221 extends class_2248 { public class_2221(class_4970.class_2251 s) { super(s); } }
