/*
 * Shared compiled delete for one sender's direct messages; rows with a GroupID or RoomID survive,
 * and the caller binds SenderID at position 1.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessagesBySenderStatement
extends SharedSQLiteStatement {
    public DeleteMessagesBySenderStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE from Message WHERE (SenderID = ? AND GroupID is null AND RoomID is null)";
    }
}
