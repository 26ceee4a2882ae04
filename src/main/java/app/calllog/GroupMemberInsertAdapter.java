package app.calllog;

import app.data.model.LocalGroupCrossRef;

/**
 * Writes GroupMember rows with OR REPLACE, so a conflicting row is overwritten.
 */
public final class GroupMemberInsertAdapter extends o1.n_2 {
    public GroupMemberInsertAdapter(o1.z database) {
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
        // The boolean is stored as 1 or 0. Bind positions 1 to 3 follow the column order in c().
        supportSQLiteStatement.e0(3, localGroupCrossRef.isCurrentMember ? 1L : 0L);
    }

    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `GroupMember` (`GroupID`,`ContactID`,`IsCurrentMember`) VALUES (?,?,?)";
    }
}
