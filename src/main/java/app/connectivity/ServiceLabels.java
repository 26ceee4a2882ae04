/*
 * Maps category codes 1, 2 and 3 to labels; any other code yields the text "null", not a null
 * reference.
 */
package app.connectivity;

public final class ServiceLabels {
    public static String labelFor(int category) {
        if (category == 1) {
            return "CHAT";
        }
        if (category == 2) {
            return "CALL";
        }
        if (category == 3) {
            return "LIVE_SERVICES";
        }
        return "null";
    }
}
