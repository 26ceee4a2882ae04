/*
 * Holds a fragment's navigation arguments: one required, non-null Contact stored under the key
 * contact. fromBundle rejects a missing key, a null value, or a Contact type that is neither
 * Parcelable nor Serializable. equals, hashCode and toString all read the value through
 * getContact.
 */
package app.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.prilano.horizon.domain.entities.core.Contact;

public final class JalteRelFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public JalteRelFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static JalteRelFragmentArgs fromBundle(Bundle bundle) {
        JalteRelFragmentArgs jalteRelFragmentArgs = new JalteRelFragmentArgs();
        // The class loader is set first so the bundle can unmarshal the app's Contact class when
        // it is read below.
        bundle.setClassLoader(JalteRelFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("contact")) {
            throw new IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Contact.class) || Serializable.class.isAssignableFrom(Contact.class)) {
            Contact contact = (Contact) bundle.get("contact");
            if (contact != null) {
                jalteRelFragmentArgs.arguments.put("contact", contact);
                return jalteRelFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean contactEquals = true;
        if (this == obj) {
            return true;
        }
        boolean result = false;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JalteRelFragmentArgs jalteRelFragmentArgs = (JalteRelFragmentArgs) obj;
        // Two instances differ if only one holds the key, before any contact comparison.
        if (this.arguments.containsKey("contact") != jalteRelFragmentArgs.arguments.containsKey("contact")) {
            return false;
        }
        if (getContact() != null) {
            contactEquals = getContact().equals(jalteRelFragmentArgs.getContact());
        } else if (jalteRelFragmentArgs.getContact() != null) {
            contactEquals = false;
        }
        if (contactEquals) {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Example: no contact gives 31; otherwise the result is 31 plus the contact's hash, which
        // keeps equal args at equal hashes.
        int hashCode = 31 + (getContact() != null ? getContact().hashCode() : 0);
        return hashCode;
    }

    @Override
    public final String toString() {
        return "JalteRelFragmentArgs{contact=" + getContact() + "}";
    }

    public final Contact getContact() {
        // Returns null when the key is absent, as on a new instance not filled by fromBundle.
        return (Contact) this.arguments.get("contact");
    }
}
