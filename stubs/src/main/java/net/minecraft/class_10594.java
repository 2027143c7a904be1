// Stand-in for Minecraft's decorative Block subclass (1.21.5+), written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_10594 extends class_2248 { public class_10594(class_4970.class_2251 s) { super(s); } }
