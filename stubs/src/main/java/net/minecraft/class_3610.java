// Stand-in for Minecraft's FluidState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610("empty"), WATER = new class_3610("water");
    private final String fluid;

    private class_3610(String fluid) { this.fluid = fluid; }

    public boolean method_15769() { return this == EMPTY; }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
