// Stand-in for Minecraft's ItemEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.field_13322);

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        this.method_5814(x, y, z);
        this.method_6979(stack);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(STACK, class_1799.field_8037); }

    public class_1799 method_6983() { return field_6011.method_12789(STACK); }
    public void method_6979(class_1799 stack) { field_6011.method_12778(STACK, stack); }

    /** Falls (0.04 a tick) with drag, server side; an empty stack disappears. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        if (method_6983().method_7960()) {
            method_31472();
            return;
        }
        // Only falling and drag are modelled, with no age, despawning or merging with nearby
        // stacks, all of which Minecraft's item entity does.
        class_243 v = method_18798();
        method_18800(v.field_1352, v.field_1351 - 0.04, v.field_1350);
        method_5784(class_1313.field_6308, method_18798());
        v = method_18798();
        double friction = method_24828() ? 0.588 : 0.98;
        method_18800(v.field_1352 * friction, method_24828() ? 0.0 : v.field_1351 * 0.98, v.field_1350 * friction);
    }

    @Override
    public class_1799 method_31480() { return method_6983().method_7972(); }

    @Override
    protected void method_5652(class_11372 view) {
        if (!method_6983().method_7960()) view.method_71468("Item", class_1799.field_49266, method_6983());
    }

    @Override
    protected void method_5749(class_11368 view) {
        method_6979(view.method_71426("Item", class_1799.field_49266).orElse(class_1799.field_8037));
    }
}
