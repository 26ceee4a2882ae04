/*
 * Shared compiled DELETE with no parameters that empties the MissedCall table for
 * MissedCallDaoImpl.deleteAllMissedCalls.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MissedCallDeleteAllStatement extends SharedSQLiteStatement {
    public MissedCallDeleteAllStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE from MissedCall";
    }
}
