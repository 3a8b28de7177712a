// Stand-in for Minecraft 1.21.1's Registry (class_2378), not served by any registry:
// maps ids to entries and back, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** Registry.register */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** getId: null for an entry that is not registered */
    public class_2960 method_10221(T entry) { return ids.get(entry); }

    /** get: null for an unknown id */
    public T method_10223(class_2960 id) { return byId.get(id); }

    /** getEntry */
    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
        T entry = id == null ? null : byId.get(id);
        return entry == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(entry));
    }
}
