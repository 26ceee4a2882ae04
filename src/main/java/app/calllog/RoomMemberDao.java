/*
 * Maps RoomMember rows to Label values: a live query of a room's current members, two bulk inserts
 * that differ only in conflict policy, and a delete by room. The constructor builds both insertion
 * adapters and the shared delete statement on one database, and every write wraps its statement in
 * a transaction there. The read is a Flow that reruns whenever RoomMember is invalidated.
 */
package app.calllog;

import android.database.Cursor;

import app.data.model.Label;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

/**
 * Reads and writes RoomMember rows as Label objects. Each write runs as a Callable handed to CoroutinesRoom.execute
 * together with the caller's completion.
 */
public final class RoomMemberDao implements LabelApi {
    public final RoomDatabase database;
    /**
     * Used by upsertAll: on a constraint conflict the stored row is overwritten.
     */
    public final RoomMemberReplaceAdapter replaceAdapter;
    /**
     * Used by insertAll: on a constraint conflict the new row is dropped and the stored one kept.
     */
    public final RoomMemberIgnoreAdapter ignoreAdapter;
    public final RoomMemberDeleteStatement deleteStatement;

    @Override
    public final Flow<List<Label>> observeMembersByRoom(String roomId) {
        // The query is acquired and bound once, before the flow exists, so every rerun of the flow
        // reuses this same roomId. The bare IsCurrentMember condition passes only rows whose flag
        // is nonzero.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RoomMember WHERE RoomID = ? AND IsCurrentMember", 1);
        // A null roomId is bound with bindNull. In SQL "RoomID = NULL" is never true, so a null roomId
        // yields an empty list.
        if (roomId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, roomId);
        }

        // The false argument runs the read outside a transaction; listing RoomMember makes any
        // invalidation of that table rerun call().
        return CoroutinesRoom.createFlow(database, false, new String[]{"RoomMember"}, new Callable<List<Label>>() {

            @Override
            public final List<Label> call() {
                Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // Column positions are looked up once per run instead of per row; a missing
                    // column throws instead of reading the wrong field.
                    int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RoomID");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ContactID");
                    int isCurrentMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsCurrentMember");
                    List<Label> list2 = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String groupId;
                        if (cursor.isNull(roomIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getString(roomIdIndex);
                        }
                        String targetId;
                        if (cursor.isNull(contactIdIndex)) {
                            targetId = null;
                        } else {
                            targetId = cursor.getString(contactIdIndex);
                        }
                        boolean isSynced = cursor.getInt(isCurrentMemberIndex) != 0;
                        // Arguments follow the order room, contact, flag, the same order the
                        // adapters bind them in.
                        list2.add(new Label(groupId, targetId, isSynced));
                    }
                    return list2;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The pooled query is released only when the callable is collected, not after each
                // run, because every rerun binds nothing new and reuses it.
                statement.release();
            }
        });
    }

    @Override
    public final Object insertAll(final List<? extends Label> entries, Continuation<? super Unit> $completion) {
        // The true argument makes Room run the callable in its transaction context; the returned
        // Object is the suspend result delivered through $completion.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public final Unit call() {
                // endTransaction() sits in finally, so it runs even when insert throws. setTransactionSuccessful() is reached only after
                // every entry was written.
                database.beginTransaction();
                try {
                    // Binds and runs the OR IGNORE statement once per entry; an empty list writes
                    // nothing but still commits.
                    ignoreAdapter.insert(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public final Object deleteByRoom(final String roomId, Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {

            @Override
            public final Integer call() {
                // The acquired statement is always handed back through release() in finally, even when executeUpdateDelete()
                // throws.
                final SupportSQLiteStatement acquire = deleteStatement.acquire();
                if (roomId == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, roomId);
                }
                database.beginTransaction();
                Integer num;
                try {
                    num = acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return num;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction so the next acquire() can reuse the compiled
                    // statement.
                    deleteStatement.release(acquire);
                }
            }
        }, $completion);
    }

    @Override
    public final Object upsertAll(final List<? extends Label> entries, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public final Unit call() {
                database.beginTransaction();
                try {
                    // Same flow as insertAll but OR REPLACE, so an entry that collides with a
                    // stored row overwrites it instead of being skipped.
                    replaceAdapter.insert(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    public RoomMemberDao(RoomDatabase database) {

        this.database = database;
        this.replaceAdapter = new RoomMemberReplaceAdapter(database);
        this.ignoreAdapter = new RoomMemberIgnoreAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        this.deleteStatement = new RoomMemberDeleteStatement(database);
    }
}
