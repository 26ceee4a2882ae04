/*
 * Shared compiled DELETE that removes every GroupEvent row whose ParentID equals its one bound
 * parameter; GroupEventDaoImpl.deleteByParent acquires and releases it.
 */
package app.calllog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GroupEventDeleteByParentStatement extends SharedSQLiteStatement {
    public GroupEventDeleteByParentStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE from GroupEvent WHERE ParentID = ?";
    }
}
