// Stand-in for Fabric API's ServerPlayNetworking, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().isRegistered(type))
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.id() + "\" for C2S");
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return PayloadTypeRegistry.playS2C().isRegistered(type) && ClientPlayNetworking.canReceive(player, type);
    }

    /**
     * Nothing goes over a connection; the codec round trip feeds the client receiver directly.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().roundTrip(payload, new class_9129());
        ClientPlayNetworking.deliver(player, decoded);
    }

    /** Server side of a C2S payload that already went through its codec: hands it to its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        // Runs the handler on the caller's thread at once; Fabric runs it on the server thread.
        if (handler != null) handler.receive(payload, () -> player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_3222 player();
    }
}
