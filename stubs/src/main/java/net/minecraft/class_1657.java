// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657), not served by any registry.
// Keeps what reaches the player: chat and action-bar messages, sounds and dropped stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final String name;
    /** currentScreenHandler */
    public class_1703 field_7512;

    public final List<Message> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<class_1799> drops = new ArrayList<>();

    public record Message(class_2561 text, boolean overlay) {}
    public record Sound(class_3414 sound, float volume, float pitch) {}

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.uuid = uuid;
        this.name = name;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getStackInHand: the selected hotbar slot, or nothing in the off hand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : class_1799.field_8037;
    }

    /** sendMessage(text, overlay): overlay messages show on the action bar */
    public void method_7353(class_2561 text, boolean overlay) { messages.add(new Message(text, overlay)); }
    /** sendMessage(text) */
    public void method_43496(class_2561 text) { method_7353(text, false); }

    @Override public void method_5783(class_3414 sound, float volume, float pitch) { sounds.add(new Sound(sound, volume, pitch)); }

    /** dropItem(stack, retainOwnership) */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { return method_7329(stack, false, retainOwnership); }

    /** dropItem(stack, throwRandomly, retainOwnership) */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        drops.add(stack);
        return new class_1542(method_37908(), stack);
    }

    /** openHandledScreen: only server players open screens */
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }
}
