// Stand-in for Fabric API's ItemGroupEvents, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1761;
import net.minecraft.class_1935;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event> EVENTS = new HashMap<>();

    public static synchronized Event modifyEntriesEvent(class_5321<class_1761> group) { return EVENTS.computeIfAbsent(group, key -> new Event()); }

    /** Host-only: what the group shows, i.e. every item its registered callbacks add, in order. */
    public static List<class_1935> entries(class_5321<class_1761> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        for (ModifyEntries callback : modifyEntriesEvent(group).callbacks) callback.modifyEntries(entries);
        return List.copyOf(entries.items);
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public static final class Event {
        private final List<ModifyEntries> callbacks = new CopyOnWriteArrayList<>();

        public void register(ModifyEntries callback) { callbacks.add(callback); }
    }

    /**
     * Only the one-argument add is kept here, and it records items in call order with no checks of
     * its own.
     */
    public static final class FabricItemGroupEntries implements class_1761.class_7704 {
        private final List<class_1935> items = new ArrayList<>();

        public void method_45421(class_1935 item) { items.add(item); }
    }
}
