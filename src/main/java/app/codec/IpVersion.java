/*
 * Maps ordinal 1 to "IPv4" and 2 to "IPv6"; any other int returns the literal string "null".
 */
package app.codec;

public final class IpVersion {
    public static String nameOf(int ordinal) {
        if (ordinal == 1) {
            return "IPv4";
        }
        if (ordinal == 2) {
            return "IPv6";
        }
        return "null";
    }
}
