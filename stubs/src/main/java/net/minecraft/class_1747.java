// Stand-in for Minecraft's BlockItem, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_1747 extends class_1792 {
    private static final Map<class_2248, class_1747> BY_BLOCK = new IdentityHashMap<>();
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        synchronized (BY_BLOCK) { BY_BLOCK.put(block, this); }
    }

    static class_1747 forBlock(class_2248 block) { synchronized (BY_BLOCK) { return BY_BLOCK.get(block); } }
}
