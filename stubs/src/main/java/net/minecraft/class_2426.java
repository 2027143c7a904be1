// Stand-in for Minecraft's ObserverBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2426 extends class_2318 { public class_2426(class_4970.class_2251 s) { super(s); } }
