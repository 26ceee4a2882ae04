/*
 * Turns a navigation Bundle into typed arguments held in one map. The map has a required, non-null
 * CallIncoming under "request" and a showBackButton flag that defaults to true. The getters cast
 * map values, and getShowBackButton unboxes its Boolean. Calling it on an instance whose map lacks
 * that key therefore throws NullPointerException. fromBundle always stores both keys.
 */
package app.ui.incoming;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

import uk.co.prilano.horizon.domain.entities.events.CallIncoming;

public final class IncomingCallFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; equals, hashCode and toString all read it through the
     * getters.
     */
    public final HashMap arguments = new HashMap();

    public static IncomingCallFragmentArgs fromBundle(Bundle bundle) {
        IncomingCallFragmentArgs incomingCallFragmentArgs = new IncomingCallFragmentArgs();
        // The Bundle must use this class's loader so it can unparcel CallIncoming when "request"
        // is read.
        bundle.setClassLoader(IncomingCallFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("request")) {
            throw new IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue");
        }
        // The result depends only on CallIncoming's declared interfaces, so the check passes on
        // every call or fails on every call.
        if (!Parcelable.class.isAssignableFrom(CallIncoming.class) && !Serializable.class.isAssignableFrom(CallIncoming.class)) {
            throw new UnsupportedOperationException(CallIncoming.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        CallIncoming callIncoming = (CallIncoming) bundle.get("request");
        // A key that is present but holds null gets past containsKey above and is rejected here.
        if (callIncoming == null) {
            throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
        }
        incomingCallFragmentArgs.arguments.put("request", callIncoming);
        // A missing key falls back to true; a present key keeps the stored value, even if it is
        // false.
        if (bundle.containsKey("showBackButton")) {
            boolean z = bundle.getBoolean("showBackButton");
            incomingCallFragmentArgs.arguments.put("showBackButton", Boolean.valueOf(z));
        } else {
            incomingCallFragmentArgs.arguments.put("showBackButton", Boolean.TRUE);
        }
        return incomingCallFragmentArgs;
    }

    public final CallIncoming getRequest() {
        return (CallIncoming) this.arguments.get("request");
    }

    public final boolean getShowBackButton() {
        return ((Boolean) this.arguments.get("showBackButton")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IncomingCallFragmentArgs.class != obj.getClass()) {
            return false;
        }
        IncomingCallFragmentArgs incomingCallFragmentArgs = (IncomingCallFragmentArgs) obj;
        if (this.arguments.containsKey("request") != incomingCallFragmentArgs.arguments.containsKey("request")) {
            return false;
        }
        if (getRequest() == null ? incomingCallFragmentArgs.getRequest() != null : !getRequest().equals(incomingCallFragmentArgs.getRequest())) {
            return false;
        }
        return this.arguments.containsKey("showBackButton") == incomingCallFragmentArgs.arguments.containsKey("showBackButton") && getShowBackButton() == incomingCallFragmentArgs.getShowBackButton();
    }

    @Override
    public final int hashCode() {
        // Example: a request hash of 5 with showBackButton true gives (5+31)*31+1 = 1117. A null
        // request counts as 0, giving 961 plus the flag.
        return ((getRequest() != null ? getRequest().hashCode() : 0) + 31) * 31 + (getShowBackButton() ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IncomingCallFragmentArgs{request=");
        sb.append(getRequest());
        sb.append(", showBackButton=");
        sb.append(getShowBackButton());
        sb.append("}");
        return sb.toString();
    }
}
