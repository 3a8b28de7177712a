// Stand-in for Fabric API's PayloadTypeRegistry (not served by any registry): payload
// types with their codecs, one registry a direction; transmit encodes and decodes as the connection does.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }
    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException("Duplicate payload type " + id.id());
    }

    /** The payload as the other side reads it, through its registered codec. */
    @SuppressWarnings("unchecked")
    static <T extends class_8710> T transmit(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) registry.codecs.get(payload.method_56479().id());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.method_56479().id());
        return class_9129.send(codec, payload);
    }

    public static <T extends class_8710> T transmitC2S(T payload) { return transmit(C2S, payload); }
    public static <T extends class_8710> T transmitS2C(T payload) { return transmit(S2C, payload); }
}
