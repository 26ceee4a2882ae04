/*
 * Room DAO for RoomAccessRequest rows, built on one RoomDatabase. The constructor prepares an
 * insert-or-replace adapter and a shared DELETE statement keyed on RequestID, which deleteRequest
 * uses. upsert hands its work to a TransactionCallable. getAllRequests reads every row once
 * through CoroutinesRoom.execute, while getRoomAccessRequestCount returns a Flow of the row count
 * that re-queries whenever the table changes. ExpiryDate goes through __dateConverter both when
 * bound and when read back.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.LocalRoomAccessRequest;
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

public final class RoomAccessRequestDaoImpl implements TagApi {
    /**
     * Used by both the insert binding and getAllRequests, so ExpiryDate round-trips through the
     * same conversion.
     */
    public final DateConverter __dateConverter = new DateConverter();
    public final RoomAccessRequestDeleteStatement __deleteStatementOfDeleteRequest;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LocalRoomAccessRequest> __insertionAdapterOfLocalRoomAccessRequest;

    public RoomAccessRequestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalRoomAccessRequest = new EntityInsertionAdapter<LocalRoomAccessRequest>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalRoomAccessRequest localRoomAccessRequest) {
                // Indexes 1 to 5 match the column list in createQuery; both must change together.
                if (localRoomAccessRequest.accessRequestId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localRoomAccessRequest.accessRequestId);
                }
                if (localRoomAccessRequest.roomId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localRoomAccessRequest.roomId);
                }
                if (localRoomAccessRequest.contactId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localRoomAccessRequest.contactId);
                }
                // When the converter returns null, the ExpiryDate column gets NULL.
                Long _tmp = RoomAccessRequestDaoImpl.this.__dateConverter.fromLocalDateTime(localRoomAccessRequest.expiryDate);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp.longValue());
                }
                if (localRoomAccessRequest.accessRequestResponse == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localRoomAccessRequest.accessRequestResponse);
                }
            }

            @Override
            public String createQuery() {
                // A row that collides with an existing one on a unique key is replaced instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `RoomAccessRequest` (`RequestID`,`RoomID`,`ContactID`,`ExpiryDate`,`AccessRequestResponse`) VALUES (?,?,?,?,?)";
            }
        };
        // created but never read
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Built once so deleteRequest can reuse the compiled DELETE through acquire and release.
        this.__deleteStatementOfDeleteRequest = new RoomAccessRequestDeleteStatement(__db);
    }

    @Override
    public Object upsert(final LocalRoomAccessRequest localRoomAccessRequest, Continuation<? super Unit> continuation) {
        // TransactionCallable performs the insert.
        return CoroutinesRoom.execute(this.__db, true, new TransactionCallable(this, localRoomAccessRequest), continuation);
    }

    @Override
    public Flow<Integer> getRoomAccessRequestCount() {
        // COUNT(*) yields one non-null row even for an empty table, so the flow then emits 0
        // rather than null.
        final String _sql = "SELECT COUNT(*) FROM RoomAccessRequest";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Callable<Integer> _callable = new Callable<Integer>() {
            // Released only when the callable is garbage-collected, since the flow reuses this
            // statement on every re-query.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomAccessRequestDaoImpl.this.__db, _statement, false);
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
        // Re-runs the count after any write to RoomAccessRequest, including upsert and
        // deleteRequest.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"RoomAccessRequest"}, _callable);
    }

    @Override
    public Object getAllRequests(Continuation<? super List<LocalRoomAccessRequest>> continuation) {
        // There is no ORDER BY, so the list comes in whatever order SQLite returns and carries no
        // guaranteed order.
        final String _sql = "SELECT `RoomAccessRequest`.`RequestID` AS `RequestID`, `RoomAccessRequest`.`RoomID` AS `RoomID`, `RoomAccessRequest`.`ContactID` AS `ContactID`, `RoomAccessRequest`.`ExpiryDate` AS `ExpiryDate`, `RoomAccessRequest`.`AccessRequestResponse` AS `AccessRequestResponse` FROM RoomAccessRequest";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<LocalRoomAccessRequest>> _callable = new Callable<List<LocalRoomAccessRequest>>() {
            @Override
            public List<LocalRoomAccessRequest> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomAccessRequestDaoImpl.this.__db, _statement, false);
                ArrayList<LocalRoomAccessRequest> arrayList;
                try {
                    // Sized from the cursor count; an empty table gives an empty list.
                    arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String accessRequestId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String roomId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String contactId = _cursor.isNull(2) ? null : _cursor.getString(2);
                        // A NULL ExpiryDate reaches the converter as null.
                        Long expiryDateMs = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
                        LocalDateTime expiryDate = RoomAccessRequestDaoImpl.this.__dateConverter.toLocalDateTime(expiryDateMs);
                        String accessRequestResponse = _cursor.isNull(4) ? null : _cursor.getString(4);
                        arrayList.add(new LocalRoomAccessRequest(accessRequestId, roomId, contactId, expiryDate, accessRequestResponse));
                    }
                } finally {
                    _cursor.close();
                    // Released after the single run because this query is not reused.
                    _statement.release();
                }
                return arrayList;
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object deleteRequest(final String accessRequestId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Release sits in the finally block after endTransaction, so the shared statement
                // is returned whether the delete succeeds or throws.
                SupportSQLiteStatement _stmt = RoomAccessRequestDaoImpl.this.__deleteStatementOfDeleteRequest.acquire();
                if (accessRequestId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, accessRequestId);
                }
                RoomAccessRequestDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    RoomAccessRequestDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomAccessRequestDaoImpl.this.__db.endTransaction();
                    RoomAccessRequestDaoImpl.this.__deleteStatementOfDeleteRequest.release(_stmt);
                }
            }
        }, continuation);
    }
}
