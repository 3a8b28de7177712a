// Stand-in for Minecraft 1.21.1's PersistentState (class_18), not served by any registry.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    /** writeNbt */
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    /** markDirty */
    public void method_80() { dirty = true; }
    /** isDirty */
    public boolean method_79() { return dirty; }
    /** setDirty */
    public void method_78(boolean dirty) { this.dirty = dirty; }

    /** PersistentState.Type; the data fixer type is not used here. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
                                                 BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                                                 Object dataFixType) {
    }
}
