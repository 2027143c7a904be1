// Stand-in for Fabric API's ClientTickEvents, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    /**
     * Unlike Fabric's generic Event<T>, this event class holds only EndTick listeners.
     */
    public static final class Event {
        private final List<EndTick> listeners = new CopyOnWriteArrayList<>();

        public void register(EndTick listener) {
            listeners.add(Objects.requireNonNull(listener, "listener"));
        }

        public EndTick invoker() {
            return client -> {
                for (EndTick listener : listeners) listener.onEndTick(client);
            };
        }
    }
}
