/*
 * Turns codes 1, 2 and 3 into COMMON_DIRECTORY, STANDARD and PERSONAL; any other code gives
 * "null".
 */
package app.data.model;

public final class ContactListTypeNames {
    public static final String contactListTypeName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "PERSONAL" : "STANDARD" : "COMMON_DIRECTORY";
    }
}
