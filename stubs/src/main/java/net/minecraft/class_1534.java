// Stand-in for Minecraft's PaintingEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1534 extends class_1530 {
    /**
     * The variant is any id string here rather than a registry entry as in Minecraft, so unknown
     * names are kept as they are.
     */
    private static final class_2940<String> VARIANT = class_2945.method_12791(class_1534.class, class_2943.field_13326);

    public class_1534(class_1299<? extends class_1534> type, class_1937 world) { super(type, world); }

    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, String variant) {
        this(class_1299.field_6120, world);
        attach(pos, facing);
        setVariant(variant);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(VARIANT, "minecraft:kebab"); }

    public String getVariant() { return field_6011.method_12789(VARIANT); }
    public void setVariant(String variant) { field_6011.method_12778(VARIANT, variant); }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        class_1297.nbtOf(view).method_10567("facing", (byte) method_5735().method_10161());
        view.method_71469("variant", getVariant());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        setVariant(view.method_71428("variant", getVariant()));
    }
}
