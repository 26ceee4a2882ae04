/*
 * Navigation arguments for the chat detail screen, read from a Bundle into a map keyed by argument
 * name. fromBundle fills all three keys: contact defaults to null, goBackToChatHistory defaults to
 * false, and contactId must be present and non-null. The getters cast map values back, and equals,
 * hashCode and toString all read through those getters.
 */
package chatdetail;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.prilano.horizon.domain.entities.core.Contact;
import androidx.navigation.NavArgs;

public final class ChatDetailFragmentArgs implements NavArgs {
    /**
     * Holds boxed values; getGoBackToChatHistory unboxes its entry, so that key must be set before
     * the getter is called.
     */
    public final HashMap arguments = new HashMap();

        public static ChatDetailFragmentArgs fromBundle(Bundle bundle) {
        ChatDetailFragmentArgs __result = new ChatDetailFragmentArgs();
        // Set before reading, so the Parcelable Contact is unmarshalled with this app's class
        // loader rather than the framework's.
        bundle.setClassLoader(ChatDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("contact")) {
            // Contact is checked at runtime to be Parcelable or Serializable; if it is neither,
            // fromBundle throws instead of reading the value.
            if (Parcelable.class.isAssignableFrom(Contact.class) || Serializable.class.isAssignableFrom(Contact.class)) {
                Contact contact = (Contact) bundle.get("contact");
                __result.arguments.put("contact", contact);
            } else {
                throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key stores null explicitly, so containsKey("contact") is true for every
            // instance built here.
            __result.arguments.put("contact", null);
        }
        if (bundle.containsKey("contactId")) {
            String contactId = bundle.getString("contactId");
            // A key that is present but mapped to null is rejected just like a missing key, only
            // with a different message.
            if (contactId == null) {
                throw new IllegalArgumentException("Argument \"contactId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("contactId", contactId);
        } else {
            throw new IllegalArgumentException("Required argument \"contactId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("goBackToChatHistory")) {
            boolean goBackToChatHistory = bundle.getBoolean("goBackToChatHistory");
            __result.arguments.put("goBackToChatHistory", goBackToChatHistory);
        } else {
            // The explicit false keeps the entry present in the map, so the getter's unboxing
            // never sees null.
            __result.arguments.put("goBackToChatHistory", false);
        }
        return __result;
    }
    @SuppressWarnings("unchecked")
    public Contact getContact() {
        return (Contact) arguments.get("contact");
    }
    @SuppressWarnings("unchecked")
    public String getContactId() {
        return (String) arguments.get("contactId");
    }
    @SuppressWarnings("unchecked")
    public boolean getGoBackToChatHistory() {
        return (boolean) arguments.get("goBackToChatHistory");
    }
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChatDetailFragmentArgs that = (ChatDetailFragmentArgs) object;
        // Key presence is compared as well as the values, so a map lacking an entry is not equal
        // to one that holds null for it.
        if (arguments.containsKey("contact") != that.arguments.containsKey("contact")){
            return false;
        }
        if (getContact() != null ? !getContact().equals(that.getContact()) : that.getContact() != null){
            return false;
        }
        if (arguments.containsKey("contactId") != that.arguments.containsKey("contactId")){
            return false;
        }
        if (getContactId() != null ? !getContactId().equals(that.getContactId()) : that.getContactId() != null){
            return false;
        }
        if (arguments.containsKey("goBackToChatHistory") != that.arguments.containsKey("goBackToChatHistory")){
            return false;
        }
        if (getGoBackToChatHistory() != that.getGoBackToChatHistory()){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getContact() != null ? getContact().hashCode() : 0);
        result = 31 * result + (getContactId() != null ? getContactId().hashCode() : 0);
        // Example: contact null, contactId "a" (hash 97) and flag true give 31*(31*(31*1+0)+97)+1
        // = 32799.
        result = 31 * result + (getGoBackToChatHistory() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChatDetailFragmentArgs{"
                + "contact=" + getContact()
                + ", contactId=" + getContactId()
                + ", goBackToChatHistory=" + getGoBackToChatHistory()
                + "}";
    }
}
