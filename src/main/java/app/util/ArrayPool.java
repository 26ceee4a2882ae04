package app.util;

/**
 * Switch cases for CallMapper: a call's connection-state code (the CallConnectionState ordinal)
 * is the case it is switched on.
 */
public final class ArrayPool {

    private ArrayPool() {
    }

    public static int stateOf(int connectionState) {
        return connectionState;
    }
}
