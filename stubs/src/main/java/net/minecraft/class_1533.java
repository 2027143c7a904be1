// Stand-in for Minecraft's ItemFrameEntity (also the glow item frame), written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1533 extends class_1530 {
    private static final class_2940<class_1799> ITEM = class_2945.method_12791(class_1533.class, class_2943.field_13322);
    private static final class_2940<Integer> ROTATION = class_2945.method_12791(class_1533.class, class_2943.field_13327);

    public class_1533(class_1299<? extends class_1533> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(ITEM, class_1799.field_8037);
        builder.method_56912(ROTATION, 0);
    }

    public class_1799 method_6940() { return field_6011.method_12789(ITEM); }
    public void method_6935(class_1799 stack) { field_6011.method_12778(ITEM, stack.method_7972()); }
    public int method_6934() { return field_6011.method_12789(ROTATION); }
    public void method_6939(int rotation) { field_6011.method_12778(ROTATION, Math.floorMod(rotation, 8)); }

    /** Using a framed item turns it an eighth. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // An empty frame passes here even when the player holds an item, whereas Minecraft puts
        // the held item into the frame.
        if (method_6940().method_7960()) return class_1269.field_5811;
        method_6939(method_6934() + 1);
        return class_1269.field_5812;
    }

    @Override
    public class_1799 method_31480() { return method_6940().method_7960() ? null : method_6940().method_7972(); }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        if (!method_6940().method_7960()) view.method_71468("Item", class_1799.field_49266, method_6940());
        view.method_71465("ItemRotation", method_6934());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        method_6935(view.method_71426("Item", class_1799.field_49266).orElse(class_1799.field_8037));
        method_6939(view.method_71424("ItemRotation", 0));
    }
}
