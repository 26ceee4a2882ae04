/*
 * Maps error sources 1 to 3 to names; any other value returns the string "null".
 */
package app.data.result;

public final class ErrorSourceNames {
    public static String nameOf(int errorSource) {
        if (errorSource == 1) return "NETWORK";
        if (errorSource == 2) return "API";
        if (errorSource == 3) return "UNKNOWN";
        return "null";
    }
}
