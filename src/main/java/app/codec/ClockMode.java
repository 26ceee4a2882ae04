/*
 * Maps ordinal 1 to "MASTER"; every other int gives the string "null".
 */
package app.codec;

public final class ClockMode {
    public static String nameOf(int ordinal) {
        if (ordinal != 1) {
            return "null";
        }
        return "MASTER";
    }
}
