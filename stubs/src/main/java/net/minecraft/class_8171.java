// Stand-in for Minecraft's TorchflowerBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_8171 extends class_2302 { public class_8171(class_4970.class_2251 s) { super(s); } }
