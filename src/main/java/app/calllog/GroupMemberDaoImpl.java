package app.calllog;

import android.database.Cursor;

import app.data.model.LocalGroupCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the GroupMember rows that link a group to a contact.
 */
public final class GroupMemberDaoImpl implements NoteApi {
    public final GroupMemberInsertAdapter insertAdapter;
    public final GroupMemberInsertIgnoreAdapter insertIgnoreAdapter;
    public final o1.z database;

    public GroupMemberDaoImpl(o1.z database) {
        this.database = database;
        this.insertAdapter = new GroupMemberInsertAdapter(database);
        this.insertIgnoreAdapter = new GroupMemberInsertIgnoreAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override // app.calllog.NoteApi
    public final ja.f_2<List<LocalGroupCrossRef>> getCurrentMembers(String str) {
        // A member counts as current when IsCurrentMember is non-zero.
        final o1.e0_2 acquire = o1.e0_2.h("SELECT * FROM GroupMember WHERE GroupMember.GroupID = ? AND GroupMember.IsCurrentMember", 1);
        if (str == null) {
            acquire.b1(1);
        } else {
            acquire.w(1, str);
        }
        // Only GroupMember is listed because this query reads no other table.
        return l8.b_2.a(this.database, false, new String[]{"GroupMember"}, new Callable<List<LocalGroupCrossRef>>() {
            @Override // java.util.concurrent.Callable
            public List<LocalGroupCrossRef> call() throws Exception {
                Cursor query = q1.c_2.b(GroupMemberDaoImpl.this.database, acquire, false);
                try {
                    int columnIndexOrThrow = q1.b_2.b(query, "GroupID");
                    int columnIndexOrThrow2 = q1.b_2.b(query, "ContactID");
                    int columnIndexOrThrow3 = q1.b_2.b(query, "IsCurrentMember");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalGroupCrossRef(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * The single member goes through the replacing adapter, so an existing row with the same key
     * is overwritten.
     */
    @Override // app.calllog.NoteApi
    public final Object insertMember(Object obj, o9.d_2 continuation) {
        LocalGroupCrossRef localGroupCrossRef = (LocalGroupCrossRef) obj;
        return l8.b_2.b(this.database, new InsertMemberCallable(this, localGroupCrossRef), continuation);
    }

    @Override // app.calllog.NoteApi
    public final ja.f_2<LocalGroupCrossRef> getMember(String str, String str2) {
        // Only the first row is used, and the result is null when the pair has no row.
        final o1.e0_2 acquire = o1.e0_2.h("SELECT * FROM GroupMember WHERE GroupMember.GroupID = ? AND GroupMember.ContactID = ?", 2);
        if (str == null) {
            acquire.b1(1);
        } else {
            acquire.w(1, str);
        }
        if (str2 == null) {
            acquire.b1(2);
        } else {
            acquire.w(2, str2);
        }
        return l8.b_2.a(this.database, false, new String[]{"GroupMember"}, new Callable<LocalGroupCrossRef>() {
            @Override // java.util.concurrent.Callable
            public LocalGroupCrossRef call() throws Exception {
                LocalGroupCrossRef localGroupCrossRef;
                Cursor query = q1.c_2.b(GroupMemberDaoImpl.this.database, acquire, false);
                try {
                    int columnIndexOrThrow = q1.b_2.b(query, "GroupID");
                    int columnIndexOrThrow2 = q1.b_2.b(query, "ContactID");
                    int columnIndexOrThrow3 = q1.b_2.b(query, "IsCurrentMember");
                    if (query.moveToFirst()) {
                        boolean z = true;
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        if (query.getInt(columnIndexOrThrow3) == 0) {
                            z = false;
                        }
                        localGroupCrossRef = new LocalGroupCrossRef(string, string2, z);
                    } else {
                        localGroupCrossRef = null;
                    }
                    return localGroupCrossRef;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * OR IGNORE keeps any row that already exists, so stored IsCurrentMember values survive.
     * insertAll below overwrites them instead.
     */
    @Override // app.calllog.NoteApi
    public final Object insertIgnoreAll(final List<? extends LocalGroupCrossRef> list, o9.d_2<? super l9.p_2> continuation) {
        return l8.b_2.b(this.database, new Callable<l9.p_2>() {
            @Override // java.util.concurrent.Callable
            public l9.p_2 call() throws Exception {
                GroupMemberDaoImpl.this.database.c();
                try {
                    // The whole list is written inside one c()/l() bracket. If any element throws,
                    // p() is skipped.
                    GroupMemberDaoImpl.this.insertIgnoreAdapter.f(list);
                    GroupMemberDaoImpl.this.database.p();
                    return l9.p_2.a;
                } finally {
                    GroupMemberDaoImpl.this.database.l();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.NoteApi
    public final Object insertAll(final List<? extends LocalGroupCrossRef> list, o9.d_2<? super l9.p_2> continuation) {
        return l8.b_2.b(this.database, new Callable<l9.p_2>() {
            @Override // java.util.concurrent.Callable
            public l9.p_2 call() throws Exception {
                GroupMemberDaoImpl.this.database.c();
                try {
                    GroupMemberDaoImpl.this.insertAdapter.f(list);
                    GroupMemberDaoImpl.this.database.p();
                    return l9.p_2.a;
                } finally {
                    GroupMemberDaoImpl.this.database.l();
                }
            }
        }, continuation);
    }
}
