/*
 * Holds the shared compiled delete for all Message rows of one room; the caller binds the RoomID
 * at position 1.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessagesByRoomStatement
extends SharedSQLiteStatement {
    public DeleteMessagesByRoomStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE from Message WHERE RoomID = ?";
    }
}
