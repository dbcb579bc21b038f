// Stand-in for Fabric API's ClientTickEvents: the host invokes END_CLIENT_TICK after each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    /**
     * Listeners simply run in registration order; Fabric's events also allow phased registration.
     */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>() {
        private final List<EndTick> listeners = new ArrayList<>();

        @Override
        public EndTick invoker() {
            return client -> listeners.forEach(listener -> listener.onEndTick(client));
        }

        @Override
        public void register(EndTick listener) {
            listeners.add(listener);
        }
    };

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
