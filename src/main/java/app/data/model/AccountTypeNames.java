/*
 * Turns code 1 into PERSONAL, 2 into BUSINESS, and any other code into "null".
 */
package app.data.model;

public final class AccountTypeNames {
    public static final String accountTypeName(int i) {
        return i != 1 ? i != 2 ? "null" : "BUSINESS" : "PERSONAL";
    }
}
