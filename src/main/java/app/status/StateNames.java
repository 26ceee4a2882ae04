/*
 * Maps state codes 1 to 4 to DEFAULT, HAS_RESULTS, EMPTY and ERROR; any other code returns the
 * four-letter string "null", not a null reference.
 */
package app.status;

public final class StateNames {
    public static String toStateName(int state) {
        if (state == 1) {
            return "DEFAULT";
        }
        if (state == 2) {
            return "HAS_RESULTS";
        }
        if (state == 3) {
            return "EMPTY";
        }
        if (state == 4) {
            return "ERROR";
        }
        return "null";
    }

}
