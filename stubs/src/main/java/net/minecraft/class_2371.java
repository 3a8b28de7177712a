// Stand-in for Minecraft 1.21.1's DefaultedList (class_2371), not served by any registry.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    private class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    /** ofSize: a fixed-size list filled with the default */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override public E get(int index) { return delegate.get(index); }
    @Override public E set(int index, E element) { return delegate.set(index, element); }
    @Override public int size() { return delegate.size(); }

    /** clear refills every place with the default, keeping the size. */
    @Override public void clear() {
        for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
