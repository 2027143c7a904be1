// Stand-in for Minecraft's TrackedData, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2943<T> handler;

    class_2940(int id, class_2943<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    int id() { return id; }
    class_2943<T> handler() { return handler; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
