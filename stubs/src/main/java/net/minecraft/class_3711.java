// Stand-in for Minecraft's CartographyTableBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3711 extends class_2304 { public class_3711(class_4970.class_2251 s) { super(s); } }
