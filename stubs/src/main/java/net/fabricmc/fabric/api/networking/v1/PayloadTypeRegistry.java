// Stand-in for Fabric API's PayloadTypeRegistry, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Codecs here serve only the in-memory round trip below; no connection ever reads them.
 */
public final class PayloadTypeRegistry<B extends class_9129> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("C2S");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("S2C");

    private final String side;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns nothing, where Fabric's register returns the type paired with its codec.
     */
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codec == null) throw new NullPointerException("codec");
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        codecs.put(id, codec);
    }

    public synchronized boolean isRegistered(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }

    /** Encodes the payload through its registered codec into a fresh buffer and decodes a new payload from it. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T roundTrip(T payload, B buf) {
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<? super B, ? extends class_8710> codec;
        synchronized (this) {
            codec = codecs.get(id);
        }
        if (codec == null) throw new IllegalArgumentException("Payload " + id.id() + " is not registered for " + side);
        ((class_9139<B, T>) codec).encode(buf, payload);
        T decoded = ((class_9139<B, T>) codec).decode(buf);
        if (buf.readableBytes() != 0)
            throw new IllegalStateException("Payload " + id.id() + " left " + buf.readableBytes() + " unread bytes");
        return decoded;
    }
}
