// Stand-in for Cobblemon's event observables (not served by any registry): subscribers
// are kept by priority, and the host emits an event to them in that order.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventObservable<T> {
    private record Subscription<T>(Priority priority, Consumer<T> handler) {}

    private final List<Subscription<T>> subscriptions = new ArrayList<>();

    public void subscribe(Priority priority, Consumer<T> handler) {
        subscriptions.add(new Subscription<>(priority, handler));
        subscriptions.sort(Comparator.comparing(Subscription::priority));
    }

    /** Hands the event to every subscriber, highest priority first, and returns it. */
    public T emit(T event) {
        for (Subscription<T> s : subscriptions) s.handler().accept(event);
        return event;
    }
}
