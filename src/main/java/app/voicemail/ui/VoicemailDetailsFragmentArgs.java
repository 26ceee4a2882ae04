/*
 * Holds the single navigation argument of the voicemail details screen in a shared values map.
 * fromBundle reads, checks and stores the required voicemailMessage entry, and the getter, equals,
 * hashCode and toString all read back through the same key. An instance made with the default
 * constructor has an empty map, so its getter returns null.
 */
package app.voicemail.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage;

public final class VoicemailDetailsFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap<>();

  public static VoicemailDetailsFragmentArgs fromBundle(Bundle bundle) {
    VoicemailDetailsFragmentArgs __result = new VoicemailDetailsFragmentArgs();
    // Points the bundle at this class's class loader so the stored message object can be read back
    // as its own type.
    bundle.setClassLoader(VoicemailDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("voicemailMessage")) {
      VoicemailMessage voicemailMessage;
      // Only Parcelable or Serializable types may be read from the bundle; any other type raises
      // UnsupportedOperationException before a read is tried.
      if (Parcelable.class.isAssignableFrom(VoicemailMessage.class) || Serializable.class.isAssignableFrom(VoicemailMessage.class)) {
        voicemailMessage = (VoicemailMessage) bundle.get("voicemailMessage");
      } else {
        throw new UnsupportedOperationException(VoicemailMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected like a missing key, so after fromBundle
      // the getter never yields null.
      if (voicemailMessage == null) {
        throw new IllegalArgumentException("Argument \"voicemailMessage\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("voicemailMessage", voicemailMessage);
    } else {
      throw new IllegalArgumentException("Required argument \"voicemailMessage\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public VoicemailMessage getVoicemailMessage() {
    return (VoicemailMessage) values.get("voicemailMessage");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    VoicemailDetailsFragmentArgs that = (VoicemailDetailsFragmentArgs) object;
    if (values.containsKey("voicemailMessage") != that.values.containsKey("voicemailMessage")) {
      return false;
    }
    // Null-safe comparison: two null messages are equal, and a null on only one side is unequal.
    if (getVoicemailMessage() != null ? !getVoicemailMessage().equals(that.getVoicemailMessage()) : that.getVoicemailMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the start value 1 this gives 31 plus the message hash, or just 31 when the message is
    // null.
    result = 31 * result + (getVoicemailMessage() != null ? getVoicemailMessage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VoicemailDetailsFragmentArgs{"
        + "voicemailMessage=" + getVoicemailMessage()
        + "}";
  }
}
