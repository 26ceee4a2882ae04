/*
 * Navigation arguments for the add-contact screen, holding one required Group under the key
 * "group". fromBundle validates the bundle and fills the map, and getGroup, equals, hashCode and
 * toString all read from it.
 */
package app.addcontact2;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;
import uk.co.prilano.horizon.domain.entities.core.Group;

public final class AddContactFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static AddContactFragmentArgs fromBundle(Bundle bundle) {
    AddContactFragmentArgs __result = new AddContactFragmentArgs();
    // Sets the class loader so that the Group stored in the bundle can be unmarshalled.
    bundle.setClassLoader(AddContactFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("group")) {
      // Only Parcelable or Serializable Group types may be read. Any other type throws
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Group.class) || Serializable.class.isAssignableFrom(Group.class)) {
        Group group = (Group) bundle.get("group");
        // A key that is present but holds null is rejected just like a missing key, though with a
        // different message.
        if (group == null) {
          throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("group", group);
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public final Group getGroup() {
    return (Group) arguments.get("group");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddContactFragmentArgs that = (AddContactFragmentArgs) object;
    // Two instances are unequal if only one of them holds the key, even when getGroup returns null
    // for both.
    if (arguments.containsKey("group") != that.arguments.containsKey("group")) {
      return false;
    }
    if (getGroup() != null ? !getGroup().equals(that.getGroup()) : that.getGroup() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // For example, a null group gives 31*1+0 = 31.
    result = 31 * result + (getGroup() != null ? getGroup().hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AddContactFragmentArgs{"
        + "group=" + getGroup()
        + "}";
  }
}
