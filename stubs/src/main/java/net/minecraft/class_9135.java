// Stand-in for Minecraft's PacketCodecs, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Collection;
import java.util.function.IntFunction;

public interface class_9135 {
    class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        public Integer decode(class_9129 buf) {
            return buf.readInt();
        }

        public void encode(class_9129 buf, Integer value) {
            buf.method_53002(value);
        }
    };
    class_9139<class_9129, Long> field_54505 = new class_9139<>() {
        public Long decode(class_9129 buf) {
            return buf.readLong();
        }

        public void encode(class_9129 buf, Long value) {
            buf.writeLong(value);
        }
    };
    class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        public Boolean decode(class_9129 buf) {
            return buf.readBoolean();
        }

        public void encode(class_9129 buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };
    class_9139<class_9129, String> field_48554 = new class_9139<>() {
        public String decode(class_9129 buf) {
            return buf.readString(32767);
        }

        public void encode(class_9129 buf, String value) {
            buf.writeString(value, 32767);
        }
    };
    class_9139<class_9129, byte[]> field_48987 = new class_9139<>() {
        public byte[] decode(class_9129 buf) {
            return buf.readByteArray();
        }

        public void encode(class_9129 buf, byte[] value) {
            buf.writeByteArray(value);
        }
    };

    /**
     * Minecraft's PacketCodecs also offers a collection form with a maximum size that rejects
     * larger counts; this stub has no such form and checks only for a negative count.
     */
    static <B extends class_9129, V, C extends Collection<V>> class_9139<B, C> method_56376(IntFunction<C> factory, class_9139<? super B, V> elementCodec) {
        return new class_9139<>() {
            public C decode(B buf) {
                int size = buf.readVarInt();
                if (size < 0) throw new IllegalStateException("Invalid collection size " + size);
                C collection = factory.apply(Math.min(size, 65536));
                for (int i = 0; i < size; i++) collection.add(elementCodec.decode(buf));
                return collection;
            }

            public void encode(B buf, C value) {
                buf.writeVarInt(value.size());
                for (V element : value) elementCodec.encode(buf, element);
            }
        };
    }
}
