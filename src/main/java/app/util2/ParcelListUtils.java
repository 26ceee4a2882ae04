/*
 * Helpers that read one parcelled item into a list and build a string around a contact.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import uk.co.prilano.horizon.domain.entities.core.Contact;

public final class ParcelListUtils {

    public static int readIntoList(Parcelable.Creator creator, Parcel parcel, ArrayList list, int index, int total) {
        Object item = creator.createFromParcel(parcel);
        list.add(item);
        // Moves the index forward by total, not by one.
        return index + total;
    }

    public static String joinWithContact(String suffix1, Contact contact, String suffix2) {
        // The contact is added through its toString().
        return suffix1 + contact + suffix2;
    }
}
