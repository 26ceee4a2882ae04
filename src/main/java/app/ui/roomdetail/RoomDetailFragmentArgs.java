/*
 * Typed navigation arguments for the room detail screen. fromBundle checks a required, non-null
 * Contact under the key "contact" and copies it into the arguments map, and getContact, equals,
 * hashCode and toString all read it back from there.
 */
package app.ui.roomdetail;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.prilano.horizon.domain.entities.core.Contact;
import androidx.navigation.NavArgs;

public final class RoomDetailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static RoomDetailFragmentArgs fromBundle(Bundle bundle) {
        RoomDetailFragmentArgs __result = new RoomDetailFragmentArgs();
        // Sets the class loader before reading so a Parcelable Contact can be rebuilt from the
        // bundle.
        bundle.setClassLoader(RoomDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("contact")) {
            // Checked at run time before the value is read; a Contact that is neither Parcelable
            // nor Serializable throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(Contact.class) && !Serializable.class.isAssignableFrom(Contact.class)) {
                throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            Contact contact = (Contact) bundle.get("contact");
            if (contact == null) {
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("contact", contact);
            return __result;
        }
        // A missing key throws, since there is no default value to fall back on.
        throw new IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue");
    }

    public final Contact getContact() {
        return (Contact) arguments.get("contact");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RoomDetailFragmentArgs that = (RoomDetailFragmentArgs) object;
        // Key presence is compared first, so an instance built by the constructor alone never
        // equals one filled by fromBundle.
        if (arguments.containsKey("contact") != that.arguments.containsKey("contact")) {
            return false;
        }
        if (getContact() != null ? !getContact().equals(that.getContact()) : that.getContact() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Depends on the contact alone: 31 times 1 plus its hash, or 31 when no contact is stored.
        result = 31 * result + (getContact() != null ? getContact().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "RoomDetailFragmentArgs{"
                + "contact=" + getContact()
                + "}";
    }
}
