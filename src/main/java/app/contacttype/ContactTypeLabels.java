/*
 * Maps type codes 1, 2 and 3 to "ANY", "PHONE" and "EMAIL".
 */
package app.contacttype;

public final class ContactTypeLabels {

    public static String label(int type_val) {
        if (type_val == 1) {
            return "ANY";
        }

        else if (type_val == 2) {
            return "PHONE";
        }

        else if (type_val == 3) {
            return "EMAIL";
        }

        // Any other code, such as 0 or 4, returns the four-letter text "null", not a null
        // reference.
        return "null";
    }
}
