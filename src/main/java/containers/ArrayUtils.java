package containers;

import uk.co.prilano.horizon.R;

public final class ArrayUtils {
    public static final int[] CARD_VIEW_ATTRS = {16843071, 16843072, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};
    /**
     * Shared zero-length arrays that can be reused instead of allocating new empty ones.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] array, int size, int value) {
        // Only the first size elements are searched, and they must be ascending. Example: {1,3,5},
        // value 4 gives ~2 = -3.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] array, int size, long value) {
        // Same contract as binarySearchInts, for longs. With duplicates, any matching index may be
        // returned.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    // Rounds the byte size of an array of 8-byte elements up to (2^n - 12).
    public static int idealByteArraySize(int need) {
        // Example: need 3 is 24 bytes, rounded to 52 (64 - 12), so the method returns 6.
        int bytes = need * 8;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        return bytes / 8;
    }

    // Rounds the byte size of an array of 4-byte elements up to (2^n - 12).
    public static int idealIntArraySize(int need) {
        // Example: need 10 is 40 bytes, rounded to 52, so the method returns 13.
        int bytes = need * 4;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        return bytes / 4;
    }
}
