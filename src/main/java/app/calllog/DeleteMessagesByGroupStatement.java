/*
 * Holds the shared compiled delete for all Message rows of one group; the caller binds the GroupID
 * at position 1.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessagesByGroupStatement
extends SharedSQLiteStatement {
    public DeleteMessagesByGroupStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE from Message WHERE GroupID = ?";
    }
}
