// Stand-in for Minecraft 1.21.1's ItemStack (class_1799), not served by any registry.
package net.minecraft;

public final class class_1799 {
    /** ItemStack.EMPTY */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    /**
     * An empty stack holds a null item here, and getItem gives null, where the game gives the air
     * item.
     */
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }
    /** getItem */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }
    /** setCount */
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    /** getMaxCount */
    public int method_7914() { return item == null ? 64 : item.method_7882(); }
    /** copy */
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    /** split: takes up to amount off this stack */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = taken <= 0 ? field_8037 : new class_1799(item, taken);
        method_7939(count - taken);
        return part;
    }
    /** getName: the item's translated name */
    public class_2561 method_7964() {
        return method_7960() ? class_2561.method_43471("block.minecraft.air") : class_2561.method_43471(item.method_7876());
    }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + class_7923.field_41178.method_10221(item); }
}
