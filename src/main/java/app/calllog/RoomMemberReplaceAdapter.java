/*
 * Binds one Label onto an INSERT OR REPLACE into RoomMember, so a row that breaks a uniqueness
 * constraint removes the stored row and takes its place.
 */
package app.calllog;

import app.data.model.Label;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomMemberReplaceAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `RoomMember` (`RoomID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not a Label throws ClassCastException; null strings bind as SQL NULL.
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
        // true is written as 1, false as 0.
        statement.bindLong(3, (long) (label.isCurrentMember ? 1 : 0));
    }

    public RoomMemberReplaceAdapter(RoomDatabase database) {

        super(database);
    }
}
