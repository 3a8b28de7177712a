// Stand-in for Minecraft 1.21.1's RegistryWrapper (class_7225), not served by any registry.
package net.minecraft;

public interface class_7225<T> {
    /** RegistryWrapper.WrapperLookup */
    interface class_7874 {
    }
}
