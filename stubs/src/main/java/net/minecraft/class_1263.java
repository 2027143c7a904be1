// Stand-in for Minecraft's Inventory, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int method_5439();
    void method_5447(int slot, class_1799 stack);
}
