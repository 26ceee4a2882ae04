/*
 * Room DAO for the MissedCall table, built on one RoomDatabase. The constructor prepares an
 * insert-or-replace adapter and a shared DELETE-all statement. insert hands the adapter's work to
 * a MissedCallDeleteTask, which performs the insert in a transaction, and deleteAllMissedCalls
 * uses the shared statement. getAllMissedCalls runs once through CoroutinesRoom.execute, while the
 * count comes back as a Flow that re-queries whenever MissedCall changes. DateTime values pass
 * through __dateConverter in both directions, so ORDER BY DateTime sorts on the stored number.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.LocalMissedCall;
import app.http.DateConverter;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;

public final class MissedCallDaoImpl implements FolderApi {
    /**
     * Converts DateTime both when binding inserts and when reading rows, so the two directions
     * stay consistent.
     */
    public final DateConverter __dateConverter = new DateConverter();
    public final MissedCallDeleteAllStatement __deleteStatementOfDeleteAll;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LocalMissedCall> __insertionAdapterOfLocalMissedCall;

    public MissedCallDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalMissedCall = new EntityInsertionAdapter<LocalMissedCall>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalMissedCall localMissedCall) {
                // Indexes 1 to 4 follow the column list in createQuery; both must change together.
                if (localMissedCall.callId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localMissedCall.callId);
                }
                if (localMissedCall.displayName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localMissedCall.displayName);
                }
                if (localMissedCall.from == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localMissedCall.from);
                }
                // When the converter returns null, DateTime is stored as NULL.
                Long _tmp = MissedCallDaoImpl.this.__dateConverter.fromLocalDateTime(localMissedCall.dateTime);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp.longValue());
                }
            }

            @Override
            public String createQuery() {
                // A row that collides with an existing one on a unique key replaces it instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `MissedCall` (`CallId`,`DisplayName`,`From`,`DateTime`) VALUES (?,?,?,?)";
            }
        };
        // created but never read
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Built once so the compiled DELETE is reused across deleteAllMissedCalls calls.
        this.__deleteStatementOfDeleteAll = new MissedCallDeleteAllStatement(__db);
    }

    @Override
    public Flow<Integer> observeMissedCallCount() {
        // COUNT(*) always returns exactly one non-null row, so the flow emits the current row
        // count, which is 0 for an empty table, rather than null.
        final String _sql = "SELECT COUNT(*) FROM MissedCall";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Callable<Integer> _callable = new Callable<Integer>() {
            // Release waits for garbage collection because the flow re-runs call() on the same
            // statement after each change.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(MissedCallDaoImpl.this.__db, _statement, false);
                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        };
        // Re-queries whenever Room reports a write to MissedCall, including insert and
        // deleteAllMissedCalls.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"MissedCall"}, _callable);
    }

    @Override
    public Object insert(final LocalMissedCall entity, Continuation<? super Unit> continuation) {
        // The write runs in Room's transaction context; MissedCallDeleteTask calls the insert
        // adapter for this one entity.
        return CoroutinesRoom.execute(this.__db, true, new MissedCallDeleteTask(this, entity), continuation);
    }

    @Override
    public Object getAllMissedCalls(Continuation<? super List<LocalMissedCall>> continuation) {
        // Newest calls come first by the stored DateTime number; rows with a NULL DateTime sort
        // last, because SQLite treats NULL as smallest.
        final String _sql = "SELECT `MissedCall`.`CallId` AS `CallId`, `MissedCall`.`DisplayName` AS `DisplayName`, `MissedCall`.`From` AS `From`, `MissedCall`.`DateTime` AS `DateTime` FROM MissedCall ORDER BY DateTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<LocalMissedCall>> _callable = new Callable<List<LocalMissedCall>>() {
            @Override
            public List<LocalMissedCall> call() throws Exception {
                // Holds the raw DateTime column value, or null when the column is NULL, before
                // conversion.
                Long fromLocalDateTime;
                Cursor _cursor = DBUtil.query(MissedCallDaoImpl.this.__db, _statement, false);
                ArrayList<LocalMissedCall> arrayList;
                try {
                    // An empty table returns an empty list, not null.
                    arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String callId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String displayName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String from = _cursor.isNull(2) ? null : _cursor.getString(2);
                        if (_cursor.isNull(3)) {
                            fromLocalDateTime = null;
                        } else {
                            fromLocalDateTime = Long.valueOf(_cursor.getLong(3));
                        }
                        LocalDateTime dateTime = MissedCallDaoImpl.this.__dateConverter.toLocalDateTime(fromLocalDateTime);
                        arrayList.add(new LocalMissedCall(callId, displayName, from, dateTime));
                    }
                } finally {
                    _cursor.close();
                    // One-shot query, so the statement is released right after this single run,
                    // unlike the Flow query above.
                    _statement.release();
                }
                return arrayList;
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object deleteAllMissedCalls(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released after it in finally, so the shared
                // statement returns to the pool even if the delete throws.
                SupportSQLiteStatement _stmt = MissedCallDaoImpl.this.__deleteStatementOfDeleteAll.acquire();
                MissedCallDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MissedCallDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MissedCallDaoImpl.this.__db.endTransaction();
                    MissedCallDaoImpl.this.__deleteStatementOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }
}
