package r;

/**
 * Helpers over the 1-based integer state codes used by app.connection: codes run from 1, and a
 * code's ordinal is one less.
 */
public final class ArrayPool {

    /** The codes 1 to count, in order. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
