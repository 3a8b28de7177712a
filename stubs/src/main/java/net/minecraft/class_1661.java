// Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661), not served by any registry.
package net.minecraft;

public class class_1661 {
    /** player */
    public final class_1657 field_7546;
    /** main: 36 slots, the first 9 the hotbar */
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    /** selectedSlot */
    public int field_7545;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    /**
     * insertStack: fills matching stacks, then empty slots; the stack given shrinks by what went in.
     * True when anything went in.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 there = field_7547.get(i);
                if (pass == 0 && !there.method_7960() && there.method_7909() == stack.method_7909()) {
                    int moved = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                    there.method_7939(there.method_7947() + Math.max(moved, 0));
                    stack.method_7939(stack.method_7947() - Math.max(moved, 0));
                } else if (pass == 1 && there.method_7960()) {
                    field_7547.set(i, stack.method_7971(stack.method_7914()));
                }
            }
        }
        return stack.method_7947() < before;
    }
}
