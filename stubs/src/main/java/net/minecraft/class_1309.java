// Stand-in for Minecraft's LivingEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public void method_6033(float health) { this.health = Math.max(0.0F, health); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0.0F; }

    /** Server side and not riding: falls (0.08 a tick), moves through move() and loses speed to drag. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608() || method_5854() != null) return;
        class_243 v = method_18798();
        this.method_18800(v.field_1352, v.field_1351 - 0.08, v.field_1350);
        this.method_5784(class_1313.field_6308, method_18798());
        v = method_18798();
        double friction = method_24828() ? 0.546 : 0.91;
        this.method_18800(v.field_1352 * friction, method_24828() ? 0.0 : v.field_1351 * 0.98, v.field_1350 * friction);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_31481() || health <= 0.0F || amount <= 0.0F) return false;
        method_6033(health - amount);
        if (health <= 0.0F) method_5650(class_5529.field_26998);
        return true;
    }
}
