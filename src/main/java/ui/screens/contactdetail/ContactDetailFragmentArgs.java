/*
 * Holds the navigation arguments for the contact-detail screen in a map keyed by argument name,
 * and rebuilds them from a Bundle. fromBundle validates each key and fills the map. The three
 * getters cast the stored values back, and equals, hashCode and toString all read through those
 * getters. contact is optional and defaults to null, displayName must be present but may be null,
 * and number must be present and non-null.
 */
package ui.screens.contactdetail;

import android.os.Bundle;
import android.os.Parcelable;


import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

import uk.co.prilano.horizon.domain.entities.core.Contact;

public final class ContactDetailFragmentArgs implements NavArgs {
	/**
	 * Raw map. A successful fromBundle stores all three keys, while an instance from the implicit
	 * constructor has none, so its getters return null.
	 */
	public final HashMap arguments = new HashMap();

	public static ContactDetailFragmentArgs fromBundle(Bundle bundle) {
		ContactDetailFragmentArgs contactDetailFragmentArgs = new ContactDetailFragmentArgs();
		// Sets the bundle's class loader so a parcelled Contact can be read back. This changes the
		// caller's bundle.
		bundle.setClassLoader(ContactDetailFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("contact")) {
			// Reflective check on the Contact class, which runs only when the contact key is
			// present.
			if (Parcelable.class.isAssignableFrom(Contact.class) || Serializable.class.isAssignableFrom(Contact.class)) {
				contactDetailFragmentArgs.arguments.put("contact", (Contact) bundle.get("contact"));
			} else {
				throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		} else {
			contactDetailFragmentArgs.arguments.put("contact", (Object) null);
		}
		// Keys are checked in the order contact, displayName, number. A bundle missing both
		// displayName and number therefore reports displayName.
		if (bundle.containsKey("displayName")) {
			contactDetailFragmentArgs.arguments.put("displayName", bundle.getString("displayName"));
		} else {
			throw new IllegalArgumentException("Required argument \"displayName\" is missing and does not have an android:defaultValue");
		}
		// A number key that is present but holds null is rejected separately from a missing key.
		if (bundle.containsKey("number")) {
			String string = bundle.getString("number");
			if (string != null) {
				contactDetailFragmentArgs.arguments.put("number", string);
				return contactDetailFragmentArgs;
			}
			throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
		}
		throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || ContactDetailFragmentArgs.class != obj.getClass()) {
			return false;
		}
		ContactDetailFragmentArgs contactDetailFragmentArgs = (ContactDetailFragmentArgs) obj;
		// Key presence is compared as well as values, so an empty instance differs from one built
		// by fromBundle even when all its values are null.
		if (this.arguments.containsKey("contact") != contactDetailFragmentArgs.arguments.containsKey("contact")) {
			return false;
		}
		if (getContact() == null ? contactDetailFragmentArgs.getContact() != null : !getContact().equals(contactDetailFragmentArgs.getContact())) {
			return false;
		}
		if (this.arguments.containsKey("displayName") != contactDetailFragmentArgs.arguments.containsKey("displayName")) {
			return false;
		}
		if (getDisplayName() == null ? contactDetailFragmentArgs.getDisplayName() != null : !getDisplayName().equals(contactDetailFragmentArgs.getDisplayName())) {
			return false;
		}
		if (this.arguments.containsKey("number") != contactDetailFragmentArgs.arguments.containsKey("number")) {
			return false;
		}
		if (getNumber() == null ? contactDetailFragmentArgs.getNumber() != null : !getNumber().equals(contactDetailFragmentArgs.getNumber())) {
			return false;
		}
		return true;
	}

	public Contact getContact() {
		return (Contact) this.arguments.get("contact");
	}

	public String getDisplayName() {
		return (String) this.arguments.get("displayName");
	}

	public String getNumber() {
		return (String) this.arguments.get("number");
	}

	public int hashCode() {
		int hash;
		// Mixes the three values with multiplier 31, treating null as 0. With all three null:
		// (0+31)*31=961, then (961+0)*31=29791, plus 0 gives 29791. Int overflow wraps silently.
		if (getContact() != null) {
			hash = getContact().hashCode();
		} else {
			hash = 0;
		}
		int withContact = (hash + 31) * 31;
		int numberHash = 0;
		if (getDisplayName() != null) {
			hash = getDisplayName().hashCode();
		} else {
			hash = 0;
		}
		int withDisplayName = (withContact + hash) * 31;
		if (getNumber() != null) {
			numberHash = getNumber().hashCode();
		}
		return withDisplayName + numberHash;
	}

	public String toString() {
		StringBuilder b = new StringBuilder("ContactDetailFragmentArgs{contact=");
		b.append(getContact());
		b.append(", displayName=");
		b.append(getDisplayName());
		b.append(", number=");
		b.append(getNumber());
		b.append("}");
		return b.toString();
	}
}
