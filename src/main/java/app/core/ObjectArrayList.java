/*
 * Keeps list elements in a backing array whose length is the capacity, with size counting the live
 * slots at the front. Appends and inserts grow a full array to count * 3 / 2 + 1, and inserts and
 * removals shift the tail with System.arraycopy. Every mutator calls ensureIsMutable first and
 * bumps modCount. EMPTY passes false to the base, while copyWithCapacity yields a list built with
 * true.
 */
package app.core;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutableListBase implements RandomAccess {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0, false);
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] array, int i, boolean z) {
        super(z);
        this.elements = array;
        this.size = i;
    }

    @Override
    public final CopyableList copyWithCapacity(int i) {
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.elements, i), this.size, true);
    }

    @Override
    public final void add(int i, Object e) {
        ensureIsMutable();
        int count = this.size;
        // size itself is a valid position here, which is why checkIndex is not used: inserting at
        // size appends.
        if (i < 0 || i > count) {
            throw new IndexOutOfBoundsException(TextFormat.concat("Index:", i, ", Size:", this.size));
        }
        Object[] array = this.elements;
        if (count < array.length) {
            System.arraycopy(array, i, array, i + 1, count - i);
        } else {
            // Grow by half plus one before shifting the tail.
            Object[] grown = new Object[((count * 3) / 2) + 1];
            // Head and tail are copied into the new array with one free slot at i. For example,
            // size 3 and capacity 3 with an insert at 1 gives length 5; element 0 stays, and
            // elements 1 and 2 move to 2 and 3.
            System.arraycopy(array, 0, grown, 0, i);
            System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
            this.elements = grown;
        }
        this.elements[i] = e;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean add(Object e) {
        ensureIsMutable();
        int i = this.size;
        Object[] array = this.elements;
        if (i == array.length) {
            // A zero-length array grows to 1 and a length-4 array to 7, so there is always room
            // for the new element.
            this.elements = Arrays.copyOf(array, ((i * 3) / 2) + 1);
        }
        Object[] current = this.elements;
        int count = this.size;
        this.size = count + 1;
        current[count] = e;
        this.modCount++;
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object e = array[i];
        int count = this.size;
        // Removing the last element needs no shift; only size drops.
        if (i < count - 1) {
            System.arraycopy(array, i + 1, array, i, (count - i) - 1);
        }
        this.size--;
        this.modCount++;
        return e;
    }

    @Override
    public final Object set(int i, Object e) {
        ensureIsMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = e;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(TextFormat.concat("Index:", i, ", Size:", this.size));
        }
    }
}
