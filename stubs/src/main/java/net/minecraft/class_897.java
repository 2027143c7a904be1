// Stand-in for Minecraft's EntityRenderer, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract S method_55269();

    public void method_62354(T entity, S state, float tickDelta) {
        state.entityType = entity.method_5864();
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        // Ignores x, y, z; the game's renderer first checks render distance with them.
        return frustum.method_23093(entity.method_5829().method_1014(0.5));
    }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
    }
}
