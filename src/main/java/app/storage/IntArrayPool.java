/*
 * Returns whatever ArrayPool.create gives for the fixed argument 8.
 */
package app.storage;

import app.arrays.ArrayPool;

public final class IntArrayPool {
    public static int[] obtain() {
        return ArrayPool.create(8);
    }
}
