/*
 * Holds the shared compiled statement that removes every row from the Message table, with no
 * parameters to bind.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllMessagesStatement
extends SharedSQLiteStatement {
    public DeleteAllMessagesStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE from Message";
    }
}
