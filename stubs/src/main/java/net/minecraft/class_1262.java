// Stand-in for Minecraft 1.21.1's Inventories (class_1262), not served by any registry.
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() {}

    /** splitStack */
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    /** removeStack */
    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    /** writeNbt: "Items" holds a compound per non-empty stack with its Slot, id and count. */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 item = new class_2487();
            item.method_10567("Slot", (byte) i);
            item.method_10582("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
            // Minecraft encodes the whole stack, components included; only id and count are
            // written here, so component data is lost.
            item.method_10569("count", stack.method_7947());
            items.add(item);
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    /** readNbt: unknown items and slots outside the list are skipped. */
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 item = items.method_10602(i);
            int slot = item.method_10571("Slot") & 255;
            class_1792 type = class_7923.field_41178.method_10223(class_2960.method_12829(item.method_10558("id")));
            // Minecraft puts an empty stack in the slot when an entry cannot be decoded; here an
            // unknown item leaves the slot's current stack in place.
            if (slot < stacks.size() && type != null) stacks.set(slot, new class_1799(type, item.method_10550("count")));
        }
    }
}
