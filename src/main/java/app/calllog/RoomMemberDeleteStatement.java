/*
 * Supplies the SQL of a reusable statement that deletes every RoomMember row whose RoomID equals
 * the value bound at index 1.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoomMemberDeleteStatement extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM RoomMember WHERE RoomID = ?";
    }

    public RoomMemberDeleteStatement(RoomDatabase database) {

        super(database);
    }
}
