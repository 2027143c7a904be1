// Stand-in for Minecraft's AbstractDecorationEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_1530 extends class_1297 {
    private class_2338 attachedPos = class_2338.field_10980;
    private class_2350 facing = class_2350.field_11035;

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world) { super(type, world); }

    public class_2338 method_59940() { return attachedPos; }

    @Override
    public class_2350 method_5735() { return facing; }

    /** Hangs the entity in block space pos, against the block behind it (opposite facing). */
    public void attach(class_2338 pos, class_2350 facing) {
        this.attachedPos = pos.method_10062();
        this.facing = facing;
        class_2338 front = pos.method_10093(facing);
        int dx = front.method_10263() - pos.method_10263(), dy = front.method_10264() - pos.method_10264(), dz = front.method_10260() - pos.method_10260();
        this.method_36456(dy == 0 ? facing.method_10161() * 90.0F : 0.0F);
        this.method_36457(dy == 0 ? 0.0F : -90.0F * dy);
        this.field_5982 = method_36454();
        this.method_5814(pos.method_10263() + 0.5 - dx * 0.46875, pos.method_10264() + 0.5 - dy * 0.46875, pos.method_10260() + 0.5 - dz * 0.46875);
    }

    /** The box is centred on the position and 1/16 thick along the facing. */
    @Override
    public void method_5814(double x, double y, double z) {
        super.method_5814(x, y, z);
        if (facing == null) return;
        double w = method_5864().method_17685() / 2.0, h = method_5864().method_17686() / 2.0, t = 1.0 / 32.0;
        double hx = w, hy = h, hz = w;
        switch (facing.method_10166().ordinal()) {
            case 0 -> hx = t;
            case 1 -> { hy = t; hz = h; }
            default -> hz = t;
        }
        this.method_5857(new class_238(x - hx, y - hy, z - hz, x + hx, y + hy, z + hz));
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Any hit simply removes the entity, with no invulnerability check and no drop, unlike
        // Minecraft, where breaking a decoration runs its break handler, which can drop the item.
        if (method_31481()) return false;
        method_5650(class_5529.field_26998);
        return true;
    }

    @Override
    protected void method_5652(class_11372 view) {
        class_2487 nbt = class_1297.nbtOf(view);
        nbt.method_10539("block_pos", new int[] {attachedPos.method_10263(), attachedPos.method_10264(), attachedPos.method_10260()});
        nbt.method_10567("Facing", (byte) facing.method_10146());
    }

    @Override
    protected void method_5749(class_11368 view) {
        class_2487 nbt = class_1297.nbtOf(view);
        int[] pos = class_1297.ints(nbt, "block_pos");
        class_2350 dir = nbt.method_10545("Facing") ? class_2350.method_10143(nbt.method_68083("Facing", 0))
                : class_2350.method_10139(nbt.method_68083("facing", 0));
        attach(pos.length == 3 ? new class_2338(pos[0], pos[1], pos[2]) : method_24515(), dir);
    }
}
