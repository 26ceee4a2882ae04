/*
 * Binds a LocalGroupCrossRef into a GroupMember insert that skips any row that would conflict. The
 * binding steps are the same as in the replacing adapter.
 */
package app.calllog;

import app.data.model.LocalGroupCrossRef;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class GroupMemberInsertIgnoreAdapter extends EntityInsertionAdapter {
    public GroupMemberInsertIgnoreAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        LocalGroupCrossRef localGroupCrossRef = (LocalGroupCrossRef) obj;
        if (localGroupCrossRef.groupId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, localGroupCrossRef.groupId);
        }
        if (localGroupCrossRef.contactId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, localGroupCrossRef.contactId);
        }
        // The boolean is stored as 1 or 0, and the bind positions match the column list in createQuery().
        supportSQLiteStatement.bindLong(3, localGroupCrossRef.isCurrentMember ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE drops a conflicting row without an error, so the row already stored is kept
        // unchanged.
        return "INSERT OR IGNORE INTO `GroupMember` (`GroupID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }
}
