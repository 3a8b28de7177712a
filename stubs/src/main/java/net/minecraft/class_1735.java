// Stand-in for Minecraft 1.21.1's Slot (class_1735), not served by any registry.
package net.minecraft;

public class class_1735 {
    /** inventory */
    public final class_1263 field_7871;
    private final int index;
    /** x, y */
    public final int field_7873;
    public final int field_7872;
    /** id: the slot's place in its handler */
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getStack */
    public class_1799 method_7677() { return field_7871.method_5438(index); }
    /** hasStack */
    public boolean method_7681() { return !method_7677().method_7960(); }
    /** setStack */
    public void method_7673(class_1799 stack) { field_7871.method_5447(index, stack); }
    /** canInsert */
    public boolean method_7680(class_1799 stack) { return true; }
    /** canTakeItems */
    public boolean method_7674(class_1657 player) { return true; }
}
