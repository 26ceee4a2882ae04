/*
 * Binds one Label onto an INSERT OR IGNORE into RoomMember, so a row that breaks a constraint is
 * skipped and the stored row stays.
 */
package app.calllog;

import app.data.model.Label;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomMemberIgnoreAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `RoomMember` (`RoomID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not a Label throws ClassCastException; null strings are bound as SQL
        // NULL.
        final Label label = (Label) entity;
        if (label.roomId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, label.roomId);
        }
        if (label.contactId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, label.contactId);
        }
        // The flag is stored as 1 or 0.
        statement.bindLong(3, (long) (label.isCurrentMember ? 1 : 0));
    }

    public RoomMemberIgnoreAdapter(RoomDatabase database) {

        super(database);
    }
}
