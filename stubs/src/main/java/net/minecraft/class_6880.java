// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880), not served by any registry.
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** RegistryEntry.Reference: equal when they hold the same value. */
    final class class_6883<T> implements class_6880<T> {
        private final T value;

        public class_6883(T value) { this.value = value; }

        @Override public T comp_349() { return value; }
        @Override public boolean equals(Object o) { return o instanceof class_6883<?> r && r.value == value; }
        @Override public int hashCode() { return System.identityHashCode(value); }
    }
}
