/*
 * Supplier that, on every get, puts supplier at position index in list and then returns the stored
 * iterator.
 */
package app.supplier;

import java.util.function.Supplier;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListSetSupplier implements Supplier {
    public final ArrayList list;
    public final int index;
    public final Supplier supplier;
    public final Iterator iterator;

    @Override
    public final Object get() {
        ArrayList arrayList = list;
        int i = index;
        // This writes into the caller's list, because the constructor keeps the list reference;
        // index must be between 0 and size minus 1, or IndexOutOfBoundsException is thrown.
        arrayList.set(i, supplier);
        return iterator;
    }

    public ListSetSupplier(ArrayList list, int index, Supplier supplier, Iterator iterator) {
        super();
         this.list = list;
         this.index = index;
         this.supplier = supplier;
         this.iterator = iterator;
    }
}
