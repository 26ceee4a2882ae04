/*
 * Stores and reads GroupEvent rows in a Room database through one DAO object built around a
 * RoomDatabase. The constructor prepares an insert-or-replace adapter and two shared DELETE
 * statements, which the suspend methods reuse. Queries instead acquire a fresh RoomSQLiteQuery per
 * call. Suspend methods hand a Callable to CoroutinesRoom.execute, passing true for writes so they
 * run in Room's transaction context. The observe methods return a Flow that re-runs its query
 * whenever the GroupEvent table changes. Times go through __dateConverter in both directions, so
 * the Received column holds the number fromLocalDateTime produces, and queries compare it as a
 * long.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.LocalEvent;
import app.data.model.LocalGroupEvent;
import kotlinx.coroutines.flow.FlowKt;
import app.http.DateConverter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;

public final class GroupEventDaoImpl implements AttachmentApi {
    /**
     * Shared by the insert binding and every read path, so stored and read Received values convert
     * the same way.
     */
    public final DateConverter __dateConverter = new DateConverter();
    public final GroupEventDeleteByParentStatement __deleteStatementOfDeleteByParent;
    public final GroupEventDeleteByRoomStatement __deleteStatementOfDeleteByRoom;
    public final RoomDatabase __db;
    /**
     * Writes LocalEvent values into GroupEvent; each insert binds one entity to the same compiled
     * statement in turn.
     */
    public final EntityInsertionAdapter<LocalEvent> __insertAdapterOfLocalGroupEvent;

    /**
     * Everything built here lives as long as the DAO and is reused by every call on the same
     * database.
     */
    public GroupEventDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfLocalGroupEvent = new EntityInsertionAdapter<LocalEvent>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalEvent localEvent) {
                // Parameter indexes 1 to 8 follow the column order in createQuery; changing one
                // side without the other shifts values into the wrong columns.
                if (localEvent.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localEvent.id);
                }
                // When the converter returns null the Received column gets NULL, and that row then
                // never satisfies the Received comparisons in the queries below.
                Long _tmp = GroupEventDaoImpl.this.__dateConverter.fromLocalDateTime(localEvent.received);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp.longValue());
                }
                // groupId is stored in the ParentID column, which the queries and deleteByParent
                // filter on.
                if (localEvent.groupId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localEvent.groupId);
                }
                if (localEvent.roomId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localEvent.roomId);
                }
                if (localEvent.senderId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localEvent.senderId);
                }
                if (localEvent.receiverId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localEvent.receiverId);
                }
                if (localEvent.action == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localEvent.action);
                }
                // Synced is stored as 1 or 0; getLatestReceived only considers rows written with
                // synced true.
                statement.bindLong(8, localEvent.synced ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a unique key
                // replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `GroupEvent` (`GroupEventID`,`Received`,`ParentID`,`RoomID`,`SenderID`,`ReceiverID`,`Action`,`Synced`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        // created but never read
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Created once so the compiled DELETE can be reused across calls through acquire and
        // release.
        this.__deleteStatementOfDeleteByRoom = new GroupEventDeleteByRoomStatement(__db);
        this.__deleteStatementOfDeleteByParent = new GroupEventDeleteByParentStatement(__db);
    }

    @Override
    public Object getLatestReceived(String parentId, Continuation<? super LocalDateTime> continuation) {
        // Returns the Received time of the newest synced row for the parent, or null when there is
        // none; ORDER BY DESC LIMIT 1 picks the largest stored number.
        final String _sql = "SELECT Received FROM GroupEvent WHERE Synced = 1 AND ParentID = ? ORDER BY Received DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null parentId binds NULL, and ParentID = NULL matches no row in SQL, so the result is
        // then null.
        if (parentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentId);
        }
        // Handed to Room so that cancelling the calling coroutine can abort the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<LocalDateTime> _callable = new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                Cursor _cursor = DBUtil.query(GroupEventDaoImpl.this.__db, _statement, false);
                LocalDateTime _result = null;
                try {
                    // With no row, _result stays null; a row whose Received is NULL still goes
                    // through toLocalDateTime with a null argument.
                    if (_cursor.moveToFirst()) {
                        Long receivedMs = null;
                        if (!_cursor.isNull(0)) {
                            receivedMs = _cursor.getLong(0);
                        }
                        _result = GroupEventDaoImpl.this.__dateConverter.toLocalDateTime(receivedMs);
                    }
                } finally {
                    _cursor.close();
                    // This query runs only once, so it goes back to Room's pool right after the
                    // single read.
                    _statement.release();
                }
                return _result;
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Flow<List<LocalGroupEvent>> observeRecentEvents(String groupId) {
        // A null groupId throws here, before any query is built.
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        // The cutoff is one day before now in epoch milliseconds. For example, if now is
        // 90,000,000 ms, the cutoff is 90,000,000 - 86,400,000 = 3,600,000, and only rows with
        // Received above it are returned.
        Instant now = LocalDateTime.now().toInstant(ZoneOffset.UTC);
        Instant oneDayAgo = now.minus(1L, ChronoUnit.DAYS);
        // The cutoff is fixed when this method is called and does not move forward while the flow
        // is collected. distinctUntilChanged drops a re-emitted list that equals the previous one;
        // this happens because any write to GroupEvent re-runs the query, including writes for
        // other parents.
        return FlowKt.distinctUntilChanged(observeEventsSince(groupId, oneDayAgo.toEpochMilli()));
    }

    public Flow<List<LocalGroupEvent>> observeEventsSince(String parentId, long afterMs) {
        // Rows must be strictly later than afterMs, newest first; a row at exactly afterMs is
        // excluded.
        final String _sql = "SELECT GroupEventID, Received, SenderID, ReceiverID, Action FROM GroupEvent WHERE ParentID = ? AND Received > ? ORDER BY Received DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (parentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentId);
        }
        _statement.bindLong(2, afterMs);
        Callable<List<LocalGroupEvent>> callable = new Callable<List<LocalGroupEvent>>() {
            @Override
            public List<LocalGroupEvent> call() throws Exception {
                Cursor _cursor = DBUtil.query(GroupEventDaoImpl.this.__db, _statement, false);
                try {
                    // The cursor count sizes the list up front; an empty result yields an empty
                    // list, never null.
                    ArrayList<LocalGroupEvent> arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column indexes follow the SELECT list, not the table's column order, so
                        // SenderID is index 2 here.
                        String groupEventId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        Long receivedMs = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                        LocalDateTime received = GroupEventDaoImpl.this.__dateConverter.toLocalDateTime(receivedMs);
                        String senderId = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String receiverId = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String action = _cursor.isNull(4) ? null : _cursor.getString(4);
                        // ParentID, RoomID and Synced are not selected, so each LocalGroupEvent
                        // built here carries only these five values.
                        arrayList.add(new LocalGroupEvent(groupEventId, received, senderId, receiverId, action));
                    }
                    return arrayList;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is garbage-collected, because the
            // flow re-runs call() against the same bound statement on each table change.
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        // The table-name array tells Room which writes trigger a re-query; a query reading another
        // table would need that table's name here too.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"GroupEvent"}, callable);
    }

    @Override
    public List<LocalGroupEvent> getEventsBefore(String parentId, long beforeMs, int limit) {
        List<LocalGroupEvent> _result;
        final String _sql = "SELECT GroupEventID, Received, SenderID, ReceiverID, Action FROM GroupEvent WHERE ParentID = ? AND Received < ? ORDER BY Received DESC LIMIT ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (parentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentId);
        }
        _statement.bindLong(2, beforeMs);
        // limit is bound as a long; SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as
        // no rows.
        _statement.bindLong(3, limit);
        // Throws if called inside a transaction begun by a suspending Room call, since this method
        // blocks its thread.
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.__db;
        // Wrapping the read in a transaction keeps getCount and the row walk on one view of the
        // table.
        roomDatabase.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
            try {
                ArrayList<LocalGroupEvent> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    String groupEventId = _cursor.isNull(0) ? null : _cursor.getString(0);
                    Long receivedMs = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                    LocalDateTime received = this.__dateConverter.toLocalDateTime(receivedMs);
                    String senderId = _cursor.isNull(2) ? null : _cursor.getString(2);
                    String receiverId = _cursor.isNull(3) ? null : _cursor.getString(3);
                    String action = _cursor.isNull(4) ? null : _cursor.getString(4);
                    arrayList.add(new LocalGroupEvent(groupEventId, received, senderId, receiverId, action));
                }
                // Marked successful only after every row is read; if an exception skips this line,
                // endTransaction rolls back, which for a read discards nothing.
                this.__db.setTransactionSuccessful();
                _result = arrayList;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
        return _result;
    }

    @Override
    public Object deleteByRoom(final String roomId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement. The release in the finally
                // block returns it even when the delete throws, so later calls can reuse it.
                SupportSQLiteStatement _stmt = GroupEventDaoImpl.this.__deleteStatementOfDeleteByRoom.acquire();
                if (roomId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, roomId);
                }
                GroupEventDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    GroupEventDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupEventDaoImpl.this.__db.endTransaction();
                    GroupEventDaoImpl.this.__deleteStatementOfDeleteByRoom.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByParent(final String parentId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = GroupEventDaoImpl.this.__deleteStatementOfDeleteByParent.acquire();
                if (parentId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, parentId);
                }
                GroupEventDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    GroupEventDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupEventDaoImpl.this.__db.endTransaction();
                    GroupEventDaoImpl.this.__deleteStatementOfDeleteByParent.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<? extends LocalEvent> events, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                GroupEventDaoImpl.this.__db.beginTransaction();
                try {
                    GroupEventDaoImpl.this.__insertAdapterOfLocalGroupEvent.insert(events);
                    GroupEventDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupEventDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
