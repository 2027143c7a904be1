// Stand-in for Minecraft's Uuids, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static int[] method_26275(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }
}
