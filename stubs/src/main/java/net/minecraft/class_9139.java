// Stand-in for Minecraft 1.21.1's PacketCodec (class_9139), not served by any registry.
package net.minecraft;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    /**
     * The game's codec methods declare no checked exception, unlike these, which throw
     * IOException.
     */
    V decode(B buf) throws IOException;

    void encode(B buf, V value) throws IOException;

    /** tuple of one field */
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> from, Function<T1, C> to) {
        return new class_9139<>() {
            @Override public C decode(B buf) throws IOException { return to.apply(codec.decode(buf)); }
            @Override public void encode(B buf, C value) throws IOException { codec.encode(buf, from.apply(value)); }
        };
    }

    /** tuple of two fields */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                       class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                       BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            @Override public C decode(B buf) throws IOException {
                T1 first = codec1.decode(buf);
                return to.apply(first, codec2.decode(buf));
            }
            @Override public void encode(B buf, C value) throws IOException {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
            }
        };
    }
}
