// Stand-in for Minecraft's AbstractBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /** Turns every facing and 0..15 rotation property, as vanilla blocks do. */
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        for (class_2769<?> property : state.method_28501()) {
            Object value = state.method_11654(property);
            if (value instanceof class_2350 direction && property.method_11899().equals("facing")) {
                class_2350 turned = rotation.method_10503(direction);
                if (property.values().contains(turned)) state = state.withValue(property, turned);
            } else if (property == class_2741.field_12532) {
                state = state.withValue(property, rotation.rotate((Integer) value, 16));
            }
        }
        return state;
    }

    /**
     * Minecraft's default returns the state unchanged, while this stub mirrors every facing and
     * 0..15 rotation property for every block.
     */
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        for (class_2769<?> property : state.method_28501()) {
            Object value = state.method_11654(property);
            if (value instanceof class_2350 direction && property.method_11899().equals("facing")) {
                class_2350 mirrored = mirror.method_10345(direction) == class_2470.field_11464 ? direction.method_10153() : direction;
                if (property.values().contains(mirrored)) state = state.withValue(property, mirrored);
            } else if (property == class_2741.field_12532) {
                state = state.withValue(property, mirror.mirror((Integer) value, 16));
            }
        }
        return state;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.air || settings.liquid ? class_259.EMPTY : class_259.FULL_CUBE;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.EMPTY;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected boolean canPlaceAt(class_2680 state, class_1922 world, class_2338 pos) { return true; }

    /**
     * Water is reported for liquid settings or a true class_2741.field_12508, while Minecraft's
     * default is the empty fluid and water comes from each block's own override.
     */
    class_3610 fluidState(class_2680 state) {
        boolean water = settings.liquid || state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508);
        return water ? class_3610.WATER : class_3610.EMPTY;
    }

    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }

    public static class class_2251 {
        class_5321<class_2248> registryKey;
        float hardness, resistance;
        class_2498 sounds = class_2498.field_11544;
        class_4973 solid = (state, world, pos) -> state.method_26234(world, pos);
        boolean collidable = true, opaque = true, replaceable, air, liquid;

        private class_2251() { }

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_63500(class_5321<class_2248> key) { registryKey = key; return this; }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        public class_2251 method_26236(class_4973 predicate) { solid = predicate; return this; }

        class_2251 noCollision() { collidable = false; opaque = false; return this; }
        class_2251 nonOpaque() { opaque = false; return this; }
        class_2251 replaceable() { replaceable = true; return this; }
        class_2251 air() { air = true; return noCollision().replaceable(); }
        class_2251 liquid() { liquid = true; return noCollision().replaceable(); }
    }
}
