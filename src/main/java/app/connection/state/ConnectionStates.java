/*
 * Turns connection-state numbers 1 to 7 into their names in two ways: strictly, throwing on any
 * other number, or leniently, returning a fallback text. A small helper also joins two strings
 * into a fresh StringBuilder.
 */
package app.connection.state;

public final class ConnectionStates {

    public static StringBuilder concat(String first, String second) {
        // StringBuilder.append writes a null argument as the text "null", so concat(null, "x")
        // yields "nullx".
        return new StringBuilder().append(first).append(second);
    }

    // States are numbered from 1; any other number throws
    public static String toStateName(int state) {
        if (state == 1) {
            return "NOT_STARTED";
        }
        if (state == 2) {
            return "NOT_CONNECTED";
        }
        if (state == 3) {
            return "CONNECTING";
        }
        if (state == 4) {
            return "CONNECTED";
        }
        if (state == 5) {
            return "DISCONNECTING";
        }
        if (state == 6) {
            return "DISCONNECTED";
        }
        if (state != 7) {
            // Throwing a null reference raises a NullPointerException, so inputs such as 0 or 8
            // end here.
            throw null;
        }
        return "ERROR";
    }

    // Same names, but "null" for a number outside the states
    public static String toStateNameOrNull(int state) {
        if (state == 1) {
            return "NOT_STARTED";
        }
        if (state == 2) {
            return "NOT_CONNECTED";
        }
        if (state == 3) {
            return "CONNECTING";
        }
        if (state == 4) {
            return "CONNECTED";
        }
        if (state == 5) {
            return "DISCONNECTING";
        }
        if (state == 6) {
            return "DISCONNECTED";
        }
        if (state == 7) {
            return "ERROR";
        }
        // This is a four-letter string, not a null reference, so callers must compare it with
        // equals rather than test it against null.
        return "null";
    }
}
