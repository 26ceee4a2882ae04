/*
 * Turns a numeric call state into its name; values 1 through 12 each have one fixed name.
 */
package app.call2;

public final class CallStateNames {
    public static String stateName(int state) {
        if (state == 1) return "NOT_STARTED";
        if (state == 2) return "CONNECTING";
        if (state == 3) return "STILL_CONNECTING";
        if (state == 4) return "CONNECTED";
        if (state == 5) return "RECONNECTED";
        if (state == 6) return "RINGING_OUTGOING_WITHOUT_EARLY_MEDIA";
        if (state == 7) return "RINGING_OUTGOING_WITH_EARLY_MEDIA";
        if (state == 8) return "RINGING_INCOMING";
        if (state == 9) return "HANG_UP";
        if (state == 10) return "RECONNECTING";
        if (state == 11) return "ERROR";
        if (state == 12) return "BUSY";
        // Any other value, such as 0 or 13, yields the four-letter text "null", not a null
        // reference.
        return "null";
    }
}
