/*
 * Holds the navigation argument for the room lock screen, a required non-null Room stored under
 * the "room" key. It reads that argument from a Bundle and compares instances by that value.
 */
package app.rooms.lock;

import android.os.Bundle;
import android.os.Parcelable;


import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

import uk.co.prilano.horizon.domain.entities.core.Room;

public final class RoomLockFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap<>();

    public static RoomLockFragmentArgs fromBundle(Bundle bundle) {
        RoomLockFragmentArgs roomLockFragmentArgs = new RoomLockFragmentArgs();
        // Set before reading so the bundle can rebuild the Room value.
        bundle.setClassLoader(RoomLockFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("room")) {
            // Reached only when the key exists; a missing key or a null value throws
            // IllegalArgumentException, and a Room type that is neither Parcelable nor
            // Serializable throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Room.class) || Serializable.class.isAssignableFrom(Room.class)) {
                Room room = (Room) bundle.get("room");
                if (room != null) {
                    roomLockFragmentArgs.arguments.put("room", room);
                } else {
                    throw new IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Room.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue");
        }
        return roomLockFragmentArgs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RoomLockFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RoomLockFragmentArgs roomLockFragmentArgs = (RoomLockFragmentArgs)obj;
        // Args differ when only one holds a room; otherwise the rooms are compared with equals,
        // and two absent rooms count as equal.
        if (this.arguments.containsKey("room") != roomLockFragmentArgs.arguments.containsKey("room")) {
            return false;
        }
        if (this.getRoom() != null) {
            return this.getRoom().equals(roomLockFragmentArgs.getRoom());
        }
        return roomLockFragmentArgs.getRoom() == null;
    }

    public final Room getRoom() {
        return (Room)this.arguments.get("room");
    }

    @Override
    public final int hashCode() {
        // Starts at 31 and adds the room's hash, so a room hash of 5 gives 36; without a room the
        // result stays 31.
        int result = 0x1F;
        if(this.getRoom() != null) {
            result = 0x1F + this.getRoom().hashCode();
        }
        return result;
    }

    @Override
    public final String toString() {
        // Prints "RoomLockFragmentArgs{room=null}" when no room is stored.
        return new StringBuilder("RoomLockFragmentArgs{room=").append(this.getRoom()).append("}").toString();
    }
}
