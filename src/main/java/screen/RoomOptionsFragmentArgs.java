/*
 * Reads the room options screen's one argument from its bundle and holds it. Callers go through
 * fromBundle, since the constructor is private.
 */
package screen;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import uk.co.prilano.horizon.domain.entities.core.Room;

/**
 * Navigation arguments for RoomOptionsFragment (the open_options action): the room, required.
 */
public final class RoomOptionsFragmentArgs implements NavArgs {
    private final Room room;

    private RoomOptionsFragmentArgs(Room room) {
        this.room = room;
    }

    public static RoomOptionsFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set first so that getParcelable can rebuild the Room object.
        bundle.setClassLoader(RoomOptionsFragmentArgs.class.getClassLoader());
        Room room = bundle.getParcelable("room");
        if (room == null) {
            throw new IllegalArgumentException("Required argument \"room\" is missing or null");
        }
        return new RoomOptionsFragmentArgs(room);
    }

    public Room getRoom() {
        return room;
    }
}
