// Stand-in for Minecraft 1.21.1's ScreenHandler (class_1703), not served by any registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    /** syncId */
    public final int field_7763;
    /** slots */
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_3913> properties = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType */
    public class_3917<?> method_17358() { return type; }

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** getSlot */
    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /** addProperties */
    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);
    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /**
     * What the game sends to the client's handler: each slot's stack, then each property value.
     */
    public void syncTo(class_1703 client) {
        for (int i = 0; i < Math.min(field_7761.size(), client.field_7761.size()); i++) {
            client.field_7761.get(i).method_7673(field_7761.get(i).method_7677().method_7972());
        }
        int id = 0;
        for (class_3913 from : properties) {
            for (int i = 0; i < from.method_17389(); i++) client.method_7606(id++, from.method_17390(i));
        }
    }

    /** setProperty: how the client's handler takes a synced value; ids run on through each added delegate. */
    public void method_7606(int id, int value) {
        for (class_3913 delegate : properties) {
            if (id < delegate.method_17389()) { delegate.method_17391(id, value); return; }
            id -= delegate.method_17389();
        }
    }
}
