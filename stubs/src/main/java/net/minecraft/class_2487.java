// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487), not served by any registry.
// Values are kept as Java objects (Integer, Byte, String, byte[], int[], compounds, lists).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /** put */
    public void method_10566(String key, class_2520 element) { entries.put(key, element); }
    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, value); }
    /** putByte */
    public void method_10567(String key, byte value) { entries.put(key, value); }
    /** putString */
    public void method_10582(String key, String value) { entries.put(key, value); }
    /** putByteArray */
    public void method_10570(String key, byte[] value) { entries.put(key, value.clone()); }
    /** putIntArray */
    public void method_10539(String key, int[] value) { entries.put(key, value.clone()); }
    /** putUuid: stored as four ints, as the game does */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        method_10539(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** contains */
    public boolean method_10545(String key) { return entries.containsKey(key); }
    /** containsUuid */
    public boolean method_25928(String key) { return entries.get(key) instanceof int[] a && a.length == 4; }

    /** getInt: 0 when absent */
    public int method_10550(String key) { return entries.get(key) instanceof Number n ? n.intValue() : 0; }
    /** getByte */
    public byte method_10571(String key) { return entries.get(key) instanceof Number n ? n.byteValue() : 0; }
    /** getString */
    public String method_10558(String key) { return entries.get(key) instanceof String s ? s : ""; }
    /** getByteArray */
    public byte[] method_10547(String key) { return entries.get(key) instanceof byte[] a ? a : new byte[0]; }
    /** getIntArray */
    public int[] method_10561(String key) { return entries.get(key) instanceof int[] a ? a : new int[0]; }
    /** getUuid */
    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
    /** getCompound: an empty compound when absent */
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }
    /** getList: an empty list when absent or of another element type (10 = compounds) */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && list.stream().allMatch(e -> type != 10 || e instanceof class_2487)) return list;
        return new class_2499();
    }
}
