/*
 * Holds the navigation argument for the bulk requests screen: a required, non-null Room read from
 * a Bundle under the key room. fromBundle fills the arguments map, and getRoom, equals, hashCode
 * and toString all read its room entry.
 */
package cyvirix;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.prilano.horizon.domain.entities.core.Room;
import androidx.navigation.NavArgs;

public final class CyviRixRequestsFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; getRoom casts the room entry back to Room.
     */
    public final HashMap arguments = new HashMap<>();

    public static CyviRixRequestsFragmentArgs fromBundle(Bundle bundle) {
        CyviRixRequestsFragmentArgs args = new CyviRixRequestsFragmentArgs();
        // Set before reading so a parcelled Room can be unmarshalled with a class loader that
        // knows its class.
        bundle.setClassLoader(CyviRixRequestsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("room")) {
            // Throws UnsupportedOperationException unless Room is Parcelable or Serializable.
            if (!Parcelable.class.isAssignableFrom(Room.class) && !Serializable.class.isAssignableFrom(Room.class)) {
                throw new UnsupportedOperationException(Room.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // A value under room that is not a Room throws ClassCastException here.
            Room room = (Room) bundle.get("room");
            // A null value and a missing key both throw IllegalArgumentException, so a returned
            // instance always holds a room.
            if (room != null) {
                args.arguments.put("room", room);
            } else {
                throw new IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue");
        }

        return args;
    }

    public final Room getRoom() {
        return (Room) this.arguments.get("room");
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // With a room whose hashCode is 5, result is 31 * 1 + 5 = 36; with no room it is 31.
        result = 31 * result + (this.getRoom() != null ? this.getRoom().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("CyviRixRequestsFragmentArgs{room=").append(this.getRoom()).append("}").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && CyviRixRequestsFragmentArgs.class == other.getClass()) {
            CyviRixRequestsFragmentArgs that = (CyviRixRequestsFragmentArgs) other;
            // Both must have or both lack the room key; then the rooms must be equal, or both
            // null.
            if (this.arguments.containsKey("room") == that.arguments.containsKey("room")) {
                if (this.getRoom() != null) {
                    if (!this.getRoom().equals(that.getRoom())) {
                        return false;
                    }
                } else if (that.getRoom() != null) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
