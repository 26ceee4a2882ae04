/*
 * Supplies the single reusable Room statement that deletes every CallLog row, used by
 * deleteAllCallLogs.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllCallLogsStatement extends SharedSQLiteStatement {

    public DeleteAllCallLogsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE from CallLog";
    }
}
