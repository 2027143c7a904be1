// Stand-in for Minecraft's EntityRendererFactory, written from hac_remaster's calls; not the real thing.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    final class class_5618 {
        class_5618() {
        }
    }
}
