// Stand-in for Minecraft's PropaguleBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7115 extends class_2248 { public class_7115(class_4970.class_2251 s) { super(s); } }
