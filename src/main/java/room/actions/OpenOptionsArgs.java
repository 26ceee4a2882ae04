/*
 * Carries one required Room along the open_options navigation action. The constructor stores the
 * room, getArguments turns it into a Bundle entry named room, picking Parcelable or Serializable
 * from Room's type, and getActionId reports the action. equality and hashing both depend only on
 * the stored room.
 */
package room.actions;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.domain.entities.core.Room;

@SuppressWarnings("all")
public final class OpenOptionsArgs implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor fills room and nothing else.
     */
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    public OpenOptionsArgs(Room room) {
        // A null room throws IllegalArgumentException, so construction always leaves a room in the
        // map.
        if (room != null) {
            this.arguments.put("room", room);
            return;
        }
        throw new IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value.");
    }

    public Room getRoom() {
        return (Room) this.arguments.get("room");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("room")) {
            Room room = (Room) this.arguments.get("room");
            // The branch depends on what Room implements, not on the runtime value, so every call
            // takes the same path for a given Room type.
            if (Parcelable.class.isAssignableFrom(Room.class) || room == null) {
                bundle.putParcelable("room", (Parcelable) Parcelable.class.cast(room));
            } else if (Serializable.class.isAssignableFrom(Room.class)) {
                bundle.putSerializable("room", (Serializable) Serializable.class.cast(room));
            } else {
                throw new UnsupportedOperationException(Room.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.open_options;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OpenOptionsArgs.class != obj.getClass()) {
            return false;
        }
        OpenOptionsArgs openOptionsArgs = (OpenOptionsArgs) obj;
        if (this.arguments.containsKey("room") != openOptionsArgs.arguments.containsKey("room")) {
            return false;
        }
        // Null-aware comparison: two null rooms match, otherwise Room's own equals decides.
        if (getRoom() == null ? openOptionsArgs.getRoom() != null : !getRoom().equals(openOptionsArgs.getRoom())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = ((getRoom() != null ? getRoom().hashCode() : 0) + 31) * 31;
        // Example: a room hashing to 2 gives (2 + 31) * 31 = 1023, then the fixed constant is
        // added.
        return hashCode + 2131297065;
    }

    public String toString() {
        return new StringBuilder("OpenOptions(actionId=").append(R.id.open_options).append("){room=").append(getRoom()).append("}").toString();
    }
}
