/*
 * Shared compiled DELETE that removes the RoomAccessRequest row whose RequestID equals its single
 * bound parameter, used by RoomAccessRequestDaoImpl.deleteRequest.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoomAccessRequestDeleteStatement extends SharedSQLiteStatement {
    public RoomAccessRequestDeleteStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE from RoomAccessRequest WHERE RequestID = ?";
    }
}
