package app.calllog;

import app.data.model.LocalGroupCrossRef;

/**
 * This is the OR IGNORE twin of GroupMemberInsertAdapter. A conflicting row is left unchanged.
 */
public final class GroupMemberInsertIgnoreAdapter extends o1.n_2 {
    public GroupMemberInsertIgnoreAdapter(o1.z database) {
        super(database);
    }

    @Override
    public final void e(t1.e_2 supportSQLiteStatement, Object obj) {
        LocalGroupCrossRef localGroupCrossRef = (LocalGroupCrossRef) obj;
        if (localGroupCrossRef.groupId == null) {
            supportSQLiteStatement.b1(1);
        } else {
            supportSQLiteStatement.w(1, localGroupCrossRef.groupId);
        }
        if (localGroupCrossRef.contactId == null) {
            supportSQLiteStatement.b1(2);
        } else {
            supportSQLiteStatement.w(2, localGroupCrossRef.contactId);
        }
        // The boolean is stored as 1 or 0, and the bind positions match the column list in c().
        supportSQLiteStatement.e0(3, localGroupCrossRef.isCurrentMember ? 1L : 0L);
    }

    @Override
    public final String c() {
        return "INSERT OR IGNORE INTO `GroupMember` (`GroupID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }
}
