// Stand-in for Minecraft 1.21.1's RegistryByteBuf (class_9129), not served by any registry:
// a byte buffer written at its end and read from its start.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(written);
    private DataInputStream in;

    public DataOutputStream out() { return out; }

    /** The input, taken from everything written so far. */
    public DataInputStream in() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
        return in;
    }

    /** The value as the other side reads it: encoded with the codec into a new buffer, decoded back, none left over. */
    public static <V> V send(class_9139<? super class_9129, V> codec, V value) {
        try {
            class_9129 buf = new class_9129();
            codec.encode(buf, value);
            V decoded = codec.decode(buf);
            if (buf.in().available() != 0) throw new IllegalStateException(value + " left bytes unread");
            return decoded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
