/*
 * Defines the shared numbering for the connection handler: codes 1-8 are connection states and
 * codes 9-15 are handler events. Single-state predicates, a classifier that splits the two ranges,
 * and a name lookup for logs all use these codes. The code table turns a message's what (0-14)
 * into its code.
 */
package app.connection;

public final class SocketStateUtils {

    public static final StateCompanion companion = new StateCompanion();

    /**
     * Each predicate compares against one code in stateName's numbering; for example, isConnected
     * is true only for 5 (CONNECTED).
     */
    public static final boolean isConnected(int state) {
        return state == 5;
    }

    public static final boolean isConnecting(int state) {
        return state == 4;
    }

    public static final boolean isDisconnected(int state) {
        return state == 7;
    }

    public static final boolean isError(int state) {
        return state == 8;
    }

    public static final boolean isNotConnected(int state) {
        return state == 3;
    }

    public static final boolean isNotStarted(int state) {
        return state == 2;
    }

    /**
     * A new array is built on every call, holding code i + 1 at index i, so callers must index it
     * with 0 to 14.
     */
    public static int[] getStateCodes() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    }

    /**
     * Returns true for 1-8 and false for 9-15; any other value reaches throw null, which raises a
     * NullPointerException.
     */
    public static boolean isStableState(int state) {
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return true;
        }
        if (state == 3) {
            return true;
        }
        if (state == 4) {
            return true;
        }
        if (state == 5) {
            return true;
        }
        if (state == 6) {
            return true;
        }
        if (state == 7) {
            return true;
        }
        if (state == 8) {
            return true;
        }
        if (state == 9) {
            return false;
        }
        if (state == 10) {
            return false;
        }
        if (state == 11) {
            return false;
        }
        if (state == 12) {
            return false;
        }
        if (state == 13) {
            return false;
        }
        if (state == 14) {
            return false;
        }
        if (state == 15) {
            return false;
        }
        throw null;
    }

    /**
     * Unknown values return the text "null" rather than a null reference, so building a log line
     * from this result does not fail.
     */
    public static String stateName(int state) {
        if (state == 1) {
            return "UNINITIALISED";
        }
        if (state == 2) {
            return "NOT_STARTED";
        }
        if (state == 3) {
            return "NOT_CONNECTED";
        }
        if (state == 4) {
            return "CONNECTING";
        }
        if (state == 5) {
            return "CONNECTED";
        }
        if (state == 6) {
            return "DISCONNECTING";
        }
        if (state == 7) {
            return "DISCONNECTED";
        }
        if (state == 8) {
            return "ERROR";
        }
        if (state == 9) {
            return "HANDLER_INTERNET_CONNECTION_SETTLING";
        }
        if (state == 10) {
            return "HANDLER_NOT_CONNECTED_TRANSITION_WAITING";
        }
        if (state == 11) {
            return "HANDLER_APP_MOVED_TO_FOREGROUND";
        }
        if (state == 12) {
            return "HANDLER_APP_MOVED_TO_BACKGROUND";
        }
        if (state == 13) {
            return "HANDLER_USER_DETAILS_CHANGED";
        }
        if (state == 14) {
            return "HANDLER_USER_CAPABILITIES_CHANGED";
        }
        if (state == 15) {
            return "DUMP_STATE";
        }
        return "null";
    }
}
