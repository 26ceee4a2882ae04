package app.call.model;

/**
 * Maps a type value to its name; other values give "null".
 */
public final class RelationType {
    /**
     * Any type other than 1 or 2 returns the four-letter string "null", not a null reference.
     */
    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "GROUP";
            case 2:
                return "ONE_TO_ONE";
        }
        return "null";
    }
}
