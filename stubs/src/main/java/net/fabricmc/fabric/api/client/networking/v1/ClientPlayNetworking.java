// Stand-in for Fabric API's ClientPlayNetworking, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type))
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.id() + "\" for S2C");
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Unlike Fabric, which writes to the connection, this stub encodes and decodes the payload and
     * hands it straight to the server-side receiver in the same process.
     */
    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710 decoded = PayloadTypeRegistry.playC2S().roundTrip(payload, new class_9129());
        ServerPlayNetworking.deliver(player.serverPlayer(), decoded);
    }

    /** Whether the client connected as this server player has a receiver for the type. */
    public static boolean canReceive(class_3222 player, class_8710.class_9154<?> type) {
        class_746 own = class_310.method_1551().field_1724;
        return own != null && own.serverPlayer() == player && RECEIVERS.containsKey(type);
    }

    /** Client side of an S2C payload that already went through its codec: queued onto the client's task queue. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_746 own = client.field_1724;
        if (own == null || own.serverPlayer() != player) return;
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) return;
        Context context = new Context() {
            public class_310 client() {
                return client;
            }
        };
        client.execute(() -> handler.receive(payload, context));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
