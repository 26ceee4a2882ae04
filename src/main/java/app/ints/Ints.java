/*
 * Primitive int helpers. IntArrayAsList presents the slice [start, end) of an int array as a
 * fixed-size List<Integer> that reads and writes the array directly. toIntArray turns a numeric
 * collection back into an int array, copying the slice directly when given such a view.
 * checkedLongToInt narrows a long with a range check.
 */
package app.ints;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Ints {

    /**
     * Nothing is copied: set writes through to the shared array, and add and remove fall to
     * AbstractList, which rejects them, so the size stays end - start. Views are assumed
     * non-empty, because isEmpty and toString rely on start < end and subList returns an empty
     * list instead of an empty view.
     */
    public static final class IntArrayAsList extends AbstractList<Integer> implements RandomAccess, Serializable {
        public final int[] array;
        public final int end;
        public final int start;

        public IntArrayAsList(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public boolean contains(Object object) {
            if (object instanceof Integer) {
                int value = ((Integer)object).intValue();
                for (int i = this.start; i < this.end; i++) {
                    if (this.array[i] == value)
                        return true;
                }
            }
            return false;
        }

        /**
         * Lists of the same type compare their slices element by element without boxing; any other
         * list falls back to AbstractList's element-wise comparison.
         */
        @Override
        public boolean equals(@NullableDecl Object object) {
            if (object == this)
                return true;
            if (object instanceof IntArrayAsList) {
                IntArrayAsList that = (IntArrayAsList)object;
                int i = this.end - this.start;
                if (that.end - that.start != i)
                    return false;
                for (int k = 0; k < i; k++) {
                    if (this.array[this.start + k] != that.array[that.start + k])
                        return false;
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public Integer get(int index) {
            Preconditions.checkElementIndex(index, size());
            return this.array[this.start + index];
        }

        /**
         * Follows the List hashCode formula, because an Integer's hash is its value, so equal
         * lists hash alike across implementations. Example: [1, 2] gives (31 + 1) * 31 + 2 = 994.
         */
        @Override
        public int hashCode() {
            int j = 1;
            for (int i = this.start; i < this.end; i++)
                j = j * 31 + this.array[i];
            return j;
        }

        /**
         * Returns the position relative to start, not the raw array index, and -1 for an absent
         * value or a non-Integer argument.
         */
        @Override
        public int indexOf(Object object) {
            int i = -1;
            if (object instanceof Integer) {
                int value = ((Integer)object).intValue();
                for (int k = this.start; k < this.end; k++) {
                    if (this.array[k] == value) {
                        i = k - this.start;
                        break;
                    }
                }
            }
            return i;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int lastIndexOf(Object object) {
            int i = -1;
            if (object instanceof Integer) {
                int value = ((Integer)object).intValue();
                for (int k = this.end - 1; k >= this.start; k--) {
                    if (this.array[k] == value) {
                        i = k - this.start;
                        break;
                    }
                }
            }
            return i;
        }

        @Override
        public Integer set(int index, Integer element) {
            // A null element throws NullPointerException before anything is written; the previous
            // value is returned.
            Preconditions.checkElementIndex(index, size());
            int i = this.array[this.start + index];
            int[] arrayOfInt = this.array;
            Objects.requireNonNull(element);
            arrayOfInt[this.start + index] = element.intValue();
            return Integer.valueOf(i);
        }

        @Override
        public int size() {
            return this.end - this.start;
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            // The bounds are checked against this view's size and shifted by start, so nested
            // views still index the original array.
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
            return (fromIndex == toIndex) ? Collections.emptyList() : new IntArrayAsList(this.array, this.start + fromIndex, this.start + toIndex);
        }

        @Override
        public String toString() {
            // The initial capacity allows five characters per element.
            StringBuilder stringBuilder = new StringBuilder(size() * 5);
            stringBuilder.append('[').append(this.array[this.start]);
            for (int i = this.start + 1; i < this.end; i++)
                stringBuilder.append(", ").append(this.array[i]);
            return stringBuilder.append(']').toString();
        }
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        // A view is copied by range without unboxing. Any other collection goes through toArray;
        // each element must be non-null and is converted with intValue, so 3.9 becomes 3 and
        // out-of-range longs wrap.
        if (collection instanceof IntArrayAsList) {
            IntArrayAsList list = (IntArrayAsList)collection;
            return Arrays.copyOfRange(list.array, list.start, list.end);
        }
        Object[] arrayOfObject = collection.toArray();
        int j = arrayOfObject.length;
        int[] arrayOfInt = new int[j];
        for (int i = 0; i < j; i++) {
            Object element = arrayOfObject[i];
            Objects.requireNonNull(element);
            arrayOfInt[i] = ((Number)element).intValue();
        }
        return arrayOfInt;
    }
    public static int checkedLongToInt(long value) {
        // Narrow, then compare: 2147483648L casts to -2147483648, which differs from the input, so
        // the exception reports "Out of range: 2147483648".
        int i = (int)value;
        boolean bool;
        if (i == value) {
            bool = true;
        } else {
            bool = false;
        }
        if (!bool) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", Long.valueOf(value)));
        }
        return i;
    }
}
