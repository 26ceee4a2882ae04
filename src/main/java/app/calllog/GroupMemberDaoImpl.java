/*
 * Reads and writes GroupMember rows, which link a group ID to a contact ID together with a
 * current-member flag, and maps them to LocalGroupCrossRef. The read methods return Flows over the
 * GroupMember table and bind their arguments once, before the Flow is built. The writes use one of
 * two statement adapters. upsert and insertAll use the replacing adapter, directly or through
 * InsertMemberCallable, while upsertAll uses the ignoring adapter, which keeps rows that already
 * exist. Every write runs inside its own transaction.
 */
package app.calllog;

import android.database.Cursor;

import app.data.model.LocalGroupCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class GroupMemberDaoImpl implements NoteApi {
    /**
     * Writes with INSERT OR REPLACE. It is used by insertAll and, through InsertMemberCallable, by
     * upsert.
     */
    public final GroupMemberInsertAdapter insertAdapter;
    /**
     * Writes with INSERT OR IGNORE, so a conflicting row is skipped and the stored row is left as
     * it was. It is used only by upsertAll.
     */
    public final GroupMemberInsertIgnoreAdapter insertIgnoreAdapter;
    public final RoomDatabase database;

    public GroupMemberDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GroupMemberInsertAdapter(database);
        this.insertIgnoreAdapter = new GroupMemberInsertIgnoreAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override // app.calllog.NoteApi
    public final Flow<List<LocalGroupCrossRef>> getCurrentMembers(String str) {
        // The bare IsCurrentMember condition keeps rows whose flag is nonzero, so a 0 or NULL flag
        // is left out.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM GroupMember WHERE GroupMember.GroupID = ? AND GroupMember.IsCurrentMember", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The Flow watches only GroupMember and re-runs the query when that table changes. The
        // false argument means call() is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"GroupMember"}, new Callable<List<LocalGroupCrossRef>>() {
            @Override // java.util.concurrent.Callable
            public List<LocalGroupCrossRef> call() throws Exception {
                Cursor query = DBUtil.query(GroupMemberDaoImpl.this.database, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "GroupID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ContactID");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "IsCurrentMember");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Any nonzero IsCurrentMember becomes true. Null GroupID and ContactID
                        // values are kept as nulls.
                        arrayList.add(new LocalGroupCrossRef(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when the callable is collected, because the Flow may re-run the
                // same query many times.
                acquire.release();
            }
        });
    }

    @Override // app.calllog.NoteApi
    public final Object upsert(LocalGroupCrossRef localGroupCrossRef, Continuation continuation) {
        // Writes a single row through InsertMemberCallable, which uses the replacing adapter.
        return CoroutinesRoom.execute(this.database, true, new InsertMemberCallable(this, localGroupCrossRef), continuation);
    }

    @Override // app.calllog.NoteApi
    public final Flow<LocalGroupCrossRef> getMember(String str, String str2) {
        // Both IDs are bound, so at most the first matching pair is returned.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM GroupMember WHERE GroupMember.GroupID = ? AND GroupMember.ContactID = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"GroupMember"}, new Callable<LocalGroupCrossRef>() {
            @Override // java.util.concurrent.Callable
            public LocalGroupCrossRef call() throws Exception {
                LocalGroupCrossRef localGroupCrossRef;
                Cursor query = DBUtil.query(GroupMemberDaoImpl.this.database, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "GroupID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ContactID");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "IsCurrentMember");
                    // If no row matches, the Flow emits null.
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

    @Override // app.calllog.NoteApi
    public final Object upsertAll(final List<? extends LocalGroupCrossRef> list, Continuation<? super Unit> continuation) {
        // The list goes through the ignoring adapter, so pairs already stored keep their existing
        // IsCurrentMember value.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                GroupMemberDaoImpl.this.database.beginTransaction();
                try {
                    // The whole list is written inside one beginTransaction()/endTransaction() bracket. If any element throws,
                    // setTransactionSuccessful() is skipped.
                    GroupMemberDaoImpl.this.insertIgnoreAdapter.insert(list);
                    GroupMemberDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupMemberDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.NoteApi
    public final Object insertAll(final List<? extends LocalGroupCrossRef> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                GroupMemberDaoImpl.this.database.beginTransaction();
                try {
                    // Unlike upsertAll, this uses the replacing adapter, so an existing pair is
                    // overwritten with the new flag.
                    GroupMemberDaoImpl.this.insertAdapter.insert(list);
                    GroupMemberDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupMemberDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
