package app.calllog;

import o1.RoomDatabase;
import o1.SharedSQLiteStatement;

/**
 * Its single argument is bound for each call by RoomMemberDao.deleteByRoom before the statement
 * runs.
 */
public final class RoomMemberDeleteStatement extends SharedSQLiteStatement {

    @Override
    public final String c() {
        return "DELETE FROM RoomMember WHERE RoomID = ?";
    }

    public RoomMemberDeleteStatement(RoomDatabase database) {

        super(database);
    }
}
