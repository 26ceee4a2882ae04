/*
 * Maps ordinals 1, 2 and 3 to LOADING, LOADED and ERROR; any other value returns the string
 * "null".
 */
package app.state2;

public final class LoadState {
    public static String nameOf(int ordinal) {
        if (ordinal == 1) {
            return "LOADING";
        }
        if (ordinal == 2) {
            return "LOADED";
        }
        if (ordinal != 3) {
            return "null";
        }
        return "ERROR";
    }
}
