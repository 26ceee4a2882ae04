/*
 * Shared compiled DELETE that removes GroupEvent rows by RoomID, the single parameter bound by
 * GroupEventDaoImpl.deleteByRoom.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GroupEventDeleteByRoomStatement extends SharedSQLiteStatement {
    public GroupEventDeleteByRoomStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE from GroupEvent WHERE RoomID = ?";
    }
}
