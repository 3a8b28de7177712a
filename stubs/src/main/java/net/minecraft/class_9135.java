// Stand-in for Minecraft 1.21.1's PacketCodecs (class_9135), not served by any registry.
package net.minecraft;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class class_9135 {
    private class_9135() {}

    /** VAR_INT: seven bits a byte, high bit set while more follow */
    public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
        @Override public Integer decode(class_9129 buf) throws IOException {
            int value = 0, shift = 0, b;
            // This stub sets no five-byte limit, whereas the game throws on a longer VarInt.
            do {
                b = buf.in().readUnsignedByte();
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            return value;
        }
        @Override public void encode(class_9129 buf, Integer value) throws IOException {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.out().writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.out().writeByte(v);
        }
    };

    /** INTEGER: four bytes */
    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        @Override public Integer decode(class_9129 buf) throws IOException { return buf.in().readInt(); }
        @Override public void encode(class_9129 buf, Integer value) throws IOException { buf.out().writeInt(value); }
    };

    /** STRING: a VAR_INT byte length, then UTF-8 */
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        // Unlike the game's string codec, no maximum length is checked when decoding or encoding.
        @Override public String decode(class_9129 buf) throws IOException {
            return new String(buf.in().readNBytes(field_48550.decode(buf)), StandardCharsets.UTF_8);
        }
        @Override public void encode(class_9129 buf, String value) throws IOException {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            field_48550.encode(buf, bytes.length);
            buf.out().write(bytes);
        }
    };
}
