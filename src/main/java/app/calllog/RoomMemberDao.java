package app.calllog;

import android.database.Cursor;

import app.data.model.Label;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import ja.Flow;
import room.coroutines.b_2;
import o1.RoomDatabase;
import o1.RoomSQLiteQuery;
import o9.Continuation;
import l9.Unit;
import q1.CursorUtil;
import q1.DBUtil;
import t1.SupportSQLiteStatement;

/**
 * Reads and writes RoomMember rows as Label objects. Each write runs as a Callable handed to b_2.b
 * together with the caller's completion.
 */
public final class RoomMemberDao implements LabelApi {
    public final RoomDatabase database;
    public final RoomMemberReplaceAdapter replaceAdapter;
    public final RoomMemberIgnoreAdapter ignoreAdapter;
    public final RoomMemberDeleteStatement deleteStatement;

    @Override
    public final Flow<List<Label>> observeMembersByRoom(String roomId) {
        // Only rows whose IsCurrentMember is nonzero are returned, so members stored with 0 never
        // appear in the observed list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.h("SELECT * FROM RoomMember WHERE RoomID = ? AND IsCurrentMember", 1);
        // A null roomId is bound with b1. In SQL "RoomID = NULL" is never true, so a null roomId
        // yields an empty list.
        if (roomId == null) {
            statement.b1(1);
        } else {
            statement.w(1, roomId);
        }

        // RoomMember is named here because it is the only table this query reads.
        return b_2.a(database, false, new String[]{"RoomMember"}, new Callable<List<Label>>() {

            @Override
            public final List<Label> call() {
                Cursor cursor = DBUtil.b(database, statement, false);
                try {
                    int roomIdIndex = CursorUtil.b(cursor, "RoomID");
                    int contactIdIndex = CursorUtil.b(cursor, "ContactID");
                    int isCurrentMemberIndex = CursorUtil.b(cursor, "IsCurrentMember");
                    // Sized from the row count, so the list never grows while it is filled.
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
                        // Any nonzero stored value reads as true. This matches the 1/0 the
                        // adapters write.
                        boolean isSynced = cursor.getInt(isCurrentMemberIndex) != 0;
                        list2.add(new Label(groupId, targetId, isSynced));
                    }
                    return list2;
                } finally {
                    cursor.close();
                }
            }

            // The same statement is bound once and reused by every call(), so it is released only
            // when this Callable itself is finalized.
            @Override
            public final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final Object insertIgnore(final List<? extends Label> entries, Continuation<? super Unit> $completion) {
        return b_2.b(database, new Callable<Unit>() {

            @Override
            public final Unit call() {
                // l() sits in finally, so it runs even when f throws. p() is reached only after
                // every entry was written.
                database.c();
                try {
                    ignoreAdapter.f(entries);
                    database.p();
                    return Unit.a;
                } finally {
                    database.l();
                }
            }
        }, $completion);
    }

    @Override
    public final Object deleteByRoom(final String roomId, Continuation<? super Integer> $completion) {
        return b_2.b(database, new Callable<Integer>() {

            @Override
            public final Integer call() {
                // The acquired statement is always handed back through d in finally, even when F
                // throws.
                final SupportSQLiteStatement acquire = deleteStatement.a();
                if (roomId == null) {
                    acquire.b1(1);
                } else {
                    acquire.w(1, roomId);
                }
                database.c();
                Integer num;
                try {
                    num = acquire.F();
                    database.p();
                    return num;
                } finally {
                    database.l();
                    deleteStatement.d(acquire);
                }
            }
        }, $completion);
    }

    @Override
    public final Object insertReplace(final List<? extends Label> entries, Continuation<? super Unit> $completion) {
        return b_2.b(database, new Callable<Unit>() {

            @Override
            public final Unit call() {
                database.c();
                try {
                    replaceAdapter.f(entries);
                    database.p();
                    return Unit.a;
                } finally {
                    database.l();
                }
            }
        }, $completion);
    }

    /**
     * Both adapters and the delete statement are built once, on this same database, and are reused
     * for every call.
     */
    public RoomMemberDao(RoomDatabase database) {

        this.database = database;
        this.replaceAdapter = new RoomMemberReplaceAdapter(database);
        this.ignoreAdapter = new RoomMemberIgnoreAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        this.deleteStatement = new RoomMemberDeleteStatement(database);
    }
}
