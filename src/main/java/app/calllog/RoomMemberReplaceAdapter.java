package app.calllog;

import app.data.model.Label;

import o1.EntityInsertionAdapter;
import o1.RoomDatabase;
import t1.SupportSQLiteStatement;

/**
 * Binds a Label to the three RoomMember columns. With OR REPLACE, a row that conflicts with a
 * stored one replaces it.
 */
public final class RoomMemberReplaceAdapter extends EntityInsertionAdapter {

    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `RoomMember` (`RoomID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object entity) {
        final Label label = (Label) entity;
        if (label.roomId == null) {
            statement.b1(1);
        } else {
            statement.w(1, label.roomId);
        }
        if (label.contactId == null) {
            statement.b1(2);
        } else {
            statement.w(2, label.contactId);
        }
        // isCurrentMember is stored as 1 or 0. Readers treat any nonzero value as true.
        statement.e0(3, (long) (label.isCurrentMember ? 1 : 0));
    }

    public RoomMemberReplaceAdapter(RoomDatabase database) {

        super(database);
    }
}
