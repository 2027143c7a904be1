// Stand-in for Minecraft's CustomPayload, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 id) {
        public class_9154 {
            if (id == null) throw new NullPointerException("payload id");
        }
    }
}
