/*
 * Turns code 1 into INCOMING, 2 into OUTGOING, and any other code into "null".
 */
package app.data.model;

public final class CallDirectionNames {
    public static final String callDirectionName(int i) {
        return i != 1 ? i != 2 ? "null" : "OUTGOING" : "INCOMING";
    }
}
