/*
 * Stores and reads chat groups in a Room database. Writes go through GroupInsertAdapter, either
 * directly for a list or through GroupInsertTask for one group. Reads look up LocalGroup rows by
 * id. The member-loading reads first collect group ids from the cursor into an ArrayMap of empty
 * lists, then let attachMembers fill those lists with Contact rows joined through GroupMember.
 * Summary reads join Message rows to groups. All methods share the database, the insert adapter
 * and dateConverter, which also maps the Contact presence and type integers. Suspending methods
 * run through CoroutinesRoom.execute, and the observe methods emit again whenever the tables they
 * name change.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.call.model.Presence;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.LocalCorrespondence;
import app.data.model.LocalGroup;
import app.data.model.LocalGroupHistory;
import app.data.model.LocalGroupWithMembers;
import kotlinx.coroutines.flow.FlowKt;
import app.http.DateConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityInsertionAdapter;
import kotlin.collections.CollectionsKt;

public final class LocalGroupDaoImpl implements MailboxApi {
    /**
     * Converts CreatedAt and Received between LocalDateTime and Long when binding and reading, and
     * also turns the integer Presence and Type columns into model values in attachMembers.
     */
    public final DateConverter dateConverter;
    /**
     * Every query, transaction and flow here runs against this instance, and GroupInsertTask
     * reaches it through this field to open its own transaction.
     */
    public final RoomDatabase database;
    /**
     * Shared by insert, through GroupInsertTask, and by insertAll, so both write with the same
     * prepared INSERT OR REPLACE statement.
     */
    public final GroupInsertAdapter insertAdapter;

    /**
     * Binds a LocalGroup into the statement returned by createQuery(). Positions 1, 2 and 3 must match the
     * column order GroupID, CreatedAt, Name in that SQL.
     */
    public final class GroupInsertAdapter extends EntityInsertionAdapter {

        /**
         * EntityInsertionAdapter prepares the statement from createQuery() and calls bind once for
         * each entity handed to insert.
         */
        public GroupInsertAdapter(RoomDatabase database) {
            super(database);
        }

        // Binds the LocalGroup columns to the insert statement
        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
            // The cast assumes that only LocalGroup objects reach this adapter; any other type
            // throws ClassCastException before anything is bound.
            LocalGroup localGroup = (LocalGroup) entity;
            String str = localGroup.id;
            if (str == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindString(1, str);
            }
            // A null result from the converter is bound through bindNull, the same path used for a null
            // id or name.
            Long roomTypeConverterMessagingRepository = LocalGroupDaoImpl.this.dateConverter.fromLocalDateTime(localGroup.createdDate);
            if (roomTypeConverterMessagingRepository == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindLong(2, roomTypeConverterMessagingRepository.longValue());
            }
            String str2 = localGroup.name;
            if (str2 == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, str2);
            }
        }

        @Override
        public String createQuery() {
            // OR REPLACE means a row that conflicts with an existing key replaces that row instead
            // of failing the insert or the surrounding transaction.
            return "INSERT OR REPLACE INTO `LocalGroup` (`GroupID`,`CreatedAt`,`Name`) VALUES (?,?,?)";
        }
    }

    /**
     * The adapter gets roomDatabase directly, so it does not depend on the database field, which
     * is assigned last.
     */
    public LocalGroupDaoImpl(RoomDatabase roomDatabase) {
        this.dateConverter = new DateConverter();
        this.insertAdapter = new GroupInsertAdapter(roomDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.database = roomDatabase;
    }

    /**
     * Fills each list in arrayMap, keyed by group id, with the Contact rows linked to that id
     * through GroupMember. Callers must create an empty list for every id beforehand. Rows whose
     * id has no list are dropped, and an empty map returns without querying.
     */
    public final void attachMembers(ArrayMap<String, ArrayList<ContactEntity>> arrayMap) {
        if (arrayMap.keySet().isEmpty()) {
            return;
        }
        // Too many group ids for one query: load them in chunks of 999
        if (arrayMap.size() > 999) {
            // For example, 2500 keys give full chunks at i = 999 and i = 1998, each passed on
            // recursively and then replaced by a fresh map, and the last 502 keys are flushed
            // after the loop. Each chunk holds the caller's own ArrayList values, so contacts
            // added during recursion land in the original lists.
            ArrayMap<String, ArrayList<ContactEntity>> arrayMap2 = new ArrayMap<>(999);
            int size = arrayMap.size();
            int i = 0;
            int batchCount = 0;
            while (i < size) {
                arrayMap2.put(arrayMap.keyAt(i), arrayMap.valueAt(i));
                i++;
                batchCount++;
                if (batchCount == 999) {
                    attachMembers(arrayMap2);
                    arrayMap2 = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            // Only a partial last chunk needs this flush. When the size is an exact multiple of
            // 999, the loop already sent the final chunk and batchCount is 0.
            if (batchCount > 0) {
                attachMembers(arrayMap2);
                return;
            }
            return;
        }
        // The junction's GroupID is selected after the 18 Contact columns, which puts it at cursor
        // index 18, where the loop below reads it to pick the target list.
        StringBuilder sbNewStringBuilder = new StringBuilder("SELECT `Contact`.`ContactID` AS `ContactID`,`Contact`.`FirstName` AS `FirstName`,`Contact`.`LastName` AS `LastName`,`Contact`.`Name` AS `Name`,`Contact`.`AvatarURL` AS `AvatarURL`,`Contact`.`Presence` AS `Presence`,`Contact`.`IsSelf` AS `IsSelf`,`Contact`.`Type` AS `Type`,`Contact`.`EmailAddress` AS `EmailAddress`,`Contact`.`Extension` AS `Extension`,`Contact`.`Phone` AS `Phone`,`Contact`.`Mobile` AS `Mobile`,`Contact`.`Company` AS `Company`,`Contact`.`HasChat` AS `HasChat`,`Contact`.`HasVideo` AS `HasVideo`,`Contact`.`HasAudio` AS `HasAudio`,`Contact`.`HasScreenShare` AS `HasScreenShare`,`Contact`.`HasRoom` AS `HasRoom`,_junction.`GroupID` FROM `GroupMember` AS _junction INNER JOIN `Contact` ON (_junction.`ContactID` = `Contact`.`ContactID`) WHERE _junction.`GroupID` IN (");
        int size2 = arrayMap.size();
        // Appends one placeholder per key, so three keys give "IN (?,?,?)", and the query is
        // acquired with exactly that many arguments.
        StringUtil.appendPlaceholders(sbNewStringBuilder, size2);
        sbNewStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sbNewStringBuilder.toString(), size2 + 0);
        // Bind indices start at 1. Keys are bound in the map's iteration order, which the IN test
        // does not depend on.
        int index = 1;
        Iterator<String> it = arrayMap.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, next);
            }
            index++;
        }
        // The cursor is closed in the finally block even if building a ContactEntity throws
        // partway through.
        Cursor cursorQuery = DBUtil.query(this.database, statement, false);
        try {
            while (cursorQuery.moveToNext()) {
                // Group id from index 18. Rows whose id maps to no list are skipped rather than
                // creating a new entry.
                String string = cursorQuery.getString(18);
                ArrayList<ContactEntity> arrayList = arrayMap.getOrDefault(string, null);
                if (arrayList != null) {
                    ArrayList<ContactEntity> arrayList2 = arrayList;
                    String string2 = cursorQuery.isNull(0) ? null : cursorQuery.getString(0);
                    String string3 = cursorQuery.isNull(1) ? null : cursorQuery.getString(1);
                    String string4 = cursorQuery.isNull(2) ? null : cursorQuery.getString(2);
                    String string5 = cursorQuery.isNull(3) ? null : cursorQuery.getString(3);
                    String string6 = cursorQuery.isNull(4) ? null : cursorQuery.getString(4);
                    Presence presence = this.dateConverter.toPresence(cursorQuery.getInt(5));
                    // IsSelf is stored as an integer, and any nonzero value counts as true.
                    boolean isSelf = cursorQuery.getInt(6) != 0;
                    int contactType = this.dateConverter.toCode(cursorQuery.getInt(7));
                    // LocalCorrespondence is null only when all five columns at indices 8 to 12
                    // are NULL. Otherwise it is built, with a null field for each NULL column.
                    LocalCorrespondence localCorrespondence = (cursorQuery.isNull(8) && cursorQuery.isNull(9) && cursorQuery.isNull(10) && cursorQuery.isNull(11) && cursorQuery.isNull(12)) ? null : new LocalCorrespondence(cursorQuery.isNull(8) ? null : cursorQuery.getString(8), cursorQuery.isNull(9) ? null : cursorQuery.getString(9), cursorQuery.isNull(10) ? null : cursorQuery.getString(10), cursorQuery.isNull(11) ? null : cursorQuery.getString(11), cursorQuery.isNull(12) ? null : cursorQuery.getString(12));
                    // ContactFlags is null only when all five Has columns at indices 13 to 17 are
                    // NULL. Otherwise each column is read as an int, and any nonzero value means
                    // true.
                    ContactFlags contactFlags = (cursorQuery.isNull(13) && cursorQuery.isNull(14) && cursorQuery.isNull(15) && cursorQuery.isNull(16) && cursorQuery.isNull(17)) ? null : new ContactFlags(cursorQuery.getInt(13) != 0, cursorQuery.getInt(14) != 0, cursorQuery.getInt(15) != 0, cursorQuery.getInt(16) != 0, cursorQuery.getInt(17) != 0);
                    ContactEntity contactEntity = new ContactEntity(string2, string3, string4, string5, string6, localCorrespondence, contactFlags, presence, isSelf, contactType);
                    arrayList2.add(contactEntity);
                }
            }
        } finally {
            cursorQuery.close();
        }
    }

    @Override // app.calllog.MailboxApi
    public Object findGroup(String str, Continuation<? super LocalGroup> continuation) {
        // A null id is bound as NULL. Since GroupID=NULL never matches in SQL, such a lookup
        // yields a null group.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalGroup WHERE GroupID=?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // Runs the Callable through CoroutinesRoom without a transaction and delivers the result
        // through the continuation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<LocalGroup>() {
            @Override // java.util.concurrent.Callable
            public LocalGroup call() {
                LocalGroup localGroup;
                Cursor cursorQuery = DBUtil.query(LocalGroupDaoImpl.this.database, statement, false);
                try {
                    // Columns are found by name because the query uses SELECT *. A missing column
                    // throws instead of returning a wrong value.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "GroupID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CreatedAt");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
                    // Only the first row is read, and when no row matches, the result is null.
                    if (cursorQuery.moveToFirst()) {
                        localGroup = new LocalGroup(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), LocalGroupDaoImpl.this.dateConverter.toLocalDateTime(cursorQuery.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow2))), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                    } else {
                        localGroup = null;
                    }
                    return localGroup;
                } finally {
                    // Both cursor and statement are released on every path, so the statement
                    // acquired above serves this one call only.
                    cursorQuery.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.MailboxApi
    public Object findGroupWithMembers(String str, Continuation<? super LocalGroupWithMembers> continuation) {
        // Same lookup as findGroup, but the result also carries the group's member contacts.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalGroup WHERE GroupID=?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // beginTransaction() runs before both the group query and the member query, and endTransaction() runs on every path.
        // setTransactionSuccessful() is reached only when both finished without throwing.
        return CoroutinesRoom.execute(this.database, true, new CancellationSignal(), new Callable<LocalGroupWithMembers>() {
            @Override // java.util.concurrent.Callable
            public LocalGroupWithMembers call() {
                LocalGroupDaoImpl.this.database.beginTransaction();
                try {
                    // First pass over the group rows: every GroupID gets an empty list exactly
                    // once, even if it repeats, so attachMembers has a list to fill.
                    Cursor cursorQuery = DBUtil.query(LocalGroupDaoImpl.this.database, statement, true);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "GroupID");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CreatedAt");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
                        ArrayMap<String, ArrayList<ContactEntity>> arrayMap = new ArrayMap<>();
                        while (cursorQuery.moveToNext()) {
                            String string = cursorQuery.getString(columnIndexOrThrow);
                            if (arrayMap.getOrDefault(string, null) == null) {
                                arrayMap.put(string, new ArrayList<>());
                            }
                        }
                        // Rewinds after the key pass. The row itself is read again below through
                        // moveToFirst.
                        cursorQuery.moveToPosition(-1);
                        // Members are loaded inside the same transaction, so the group row and its
                        // contacts come from one consistent database state.
                        LocalGroupDaoImpl.this.attachMembers(arrayMap);
                        LocalGroupWithMembers localGroupWithMembers = null;
                        if (cursorQuery.moveToFirst()) {
                            // The group is null only when all three columns are NULL, and the
                            // wrapper is still built around that null group.
                            LocalGroup localGroup = (cursorQuery.isNull(columnIndexOrThrow) && cursorQuery.isNull(columnIndexOrThrow2) && cursorQuery.isNull(columnIndexOrThrow3)) ? null : new LocalGroup(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), LocalGroupDaoImpl.this.dateConverter.toLocalDateTime(cursorQuery.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow2))), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                            // The map lookup falls back to a new empty list, so the members
                            // argument is never null.
                            ArrayList<ContactEntity> orDefault = arrayMap.getOrDefault(cursorQuery.getString(columnIndexOrThrow), null);
                            if (orDefault == null) {
                                orDefault = new ArrayList<>();
                            }
                            // The third argument is always an empty list here. The only contacts
                            // come from attachMembers.
                            localGroupWithMembers = new LocalGroupWithMembers(localGroup, orDefault, CollectionsKt.emptyList());
                        }
                        LocalGroupDaoImpl.this.database.setTransactionSuccessful();
                        return localGroupWithMembers;
                    } finally {
                        cursorQuery.close();
                        statement.release();
                    }
                } finally {
                    LocalGroupDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.MailboxApi
    public Flow<LocalGroupWithMembers> observeGroupWithMembers(String str) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalGroup WHERE GroupID=?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // Runs call() again after any change to GroupMember, Contact or LocalGroup, because the
        // result is built from all three tables. Each run opens its own transaction.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"GroupMember", "Contact", "LocalGroup"}, new Callable<LocalGroupWithMembers>() {
            @Override // java.util.concurrent.Callable
            public LocalGroupWithMembers call() {
                LocalGroupDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(LocalGroupDaoImpl.this.database, statement, true);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "GroupID");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CreatedAt");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
                        ArrayMap<String, ArrayList<ContactEntity>> arrayMap = new ArrayMap<>();
                        while (cursorQuery.moveToNext()) {
                            String string = cursorQuery.getString(columnIndexOrThrow);
                            // containsKey does the same job as the getOrDefault null check in
                            // findGroupWithMembers, because stored values are never null.
                            if (!arrayMap.containsKey(string)) {
                                arrayMap.put(string, new ArrayList<>());
                            }
                        }
                        cursorQuery.moveToPosition(-1);
                        LocalGroupDaoImpl.this.attachMembers(arrayMap);
                        LocalGroupWithMembers localGroupWithMembers = null;
                        if (cursorQuery.moveToFirst()) {
                            LocalGroup localGroup = (cursorQuery.isNull(columnIndexOrThrow) && cursorQuery.isNull(columnIndexOrThrow2) && cursorQuery.isNull(columnIndexOrThrow3)) ? null : new LocalGroup(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), LocalGroupDaoImpl.this.dateConverter.toLocalDateTime(cursorQuery.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow2))), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                            ArrayList<ContactEntity> orDefault = arrayMap.getOrDefault(cursorQuery.getString(columnIndexOrThrow), null);
                            if (orDefault == null) {
                                orDefault = new ArrayList<>();
                            }
                            localGroupWithMembers = new LocalGroupWithMembers(localGroup, orDefault, CollectionsKt.emptyList());
                        }
                        LocalGroupDaoImpl.this.database.setTransactionSuccessful();
                        return localGroupWithMembers;
                    } finally {
                        // Only the cursor is closed here. The flow reuses the statement on every
                        // re-run, so the statement is released only in finalize below.
                        cursorQuery.close();
                    }
                } finally {
                    LocalGroupDaoImpl.this.database.endTransaction();
                }
            }

            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override // app.calllog.MailboxApi
    public Object insert(LocalGroup localGroup, Continuation continuation) {
        // A single group is written through GroupInsertTask, which opens its own transaction
        // around the shared adapter.
        return CoroutinesRoom.execute(this.database, true, new GroupInsertTask(this, localGroup), continuation);
    }

    @Override // app.calllog.MailboxApi
    public Object insertAll(final List<? extends LocalGroup> list, Continuation<? super Unit> continuation) {
        // Runs the Callable through CoroutinesRoom with the list and the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                LocalGroupDaoImpl.this.database.beginTransaction();
                try {
                    // The whole list is written between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only after
                    // every element was inserted.
                    LocalGroupDaoImpl.this.insertAdapter.insert(list);
                    LocalGroupDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalGroupDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.MailboxApi
    public List<LocalGroupHistory> loadGroupSummaries(long receivedBefore, int limit) {
        // Only messages with Received below the cutoff take part in the join, so groups without
        // such messages are left out. In SQLite, a bare column next to max() comes from the row
        // holding the maximum, so Content belongs to the latest qualifying message. MessageCount
        // counts every unread message of the group, with no cutoff.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT LocalGroup.GroupID, Name, max(Received) as Received, Content, (SELECT COUNT(*) FROM Message WHERE Read = 0 AND LocalGroup.GroupID = Message.GroupID) as MessageCount FROM LocalGroup JOIN Message ON LocalGroup.GroupID = Message.GroupID AND Received < ? GROUP BY LocalGroup.GroupID ORDER BY Received DESC LIMIT ?", 2);
        statement.bindLong(1, receivedBefore);
        statement.bindLong(2, limit);
        // Runs synchronously on the calling thread, and the assertion rejects calls made while a
        // suspending Room transaction is in progress.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursorQuery = DBUtil.query(this.database, statement, false);
            try {
                // getCount presizes the list to the number of returned rows, which is at most
                // limit.
                ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                while (cursorQuery.moveToNext()) {
                    // MessageCount is read without a null check because COUNT(*) never yields
                    // NULL.
                    arrayList.add(new LocalGroupHistory(cursorQuery.isNull(0) ? null : cursorQuery.getString(0), cursorQuery.isNull(1) ? null : cursorQuery.getString(1), this.dateConverter.toLocalDateTime(cursorQuery.isNull(2) ? null : Long.valueOf(cursorQuery.getLong(2))), cursorQuery.isNull(3) ? null : cursorQuery.getString(3), cursorQuery.getInt(4)));
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursorQuery.close();
                statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.calllog.MailboxApi
    public Flow observeGroupSummaries() {
        // Equal consecutive lists, as compared by equals, are dropped, so a table change that
        // leaves the summaries unchanged emits nothing.
        return FlowKt.distinctUntilChanged(queryGroupSummaries());
    }

    public Flow<List<LocalGroupHistory>> queryGroupSummaries() {
        // Same summary query as loadGroupSummaries without cutoff or limit, so it takes no bind
        // arguments and returns every group that has at least one message.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT LocalGroup.GroupID, Name, max(Received) as Received, Content, (SELECT COUNT(*) FROM Message WHERE Read = 0 AND LocalGroup.GroupID = Message.GroupID) as MessageCount FROM LocalGroup JOIN Message ON LocalGroup.GroupID = Message.GroupID GROUP BY LocalGroup.GroupID ORDER BY Received DESC", 0);
        // Runs the query again after any change to Message or LocalGroup, the two tables it reads.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Message", "LocalGroup"}, new Callable<List<LocalGroupHistory>>() {
            @Override // java.util.concurrent.Callable
            public List<LocalGroupHistory> call() {
                LocalGroupDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(LocalGroupDaoImpl.this.database, statement, false);
                    try {
                        ArrayList<LocalGroupHistory> arrayList = new ArrayList<>(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            arrayList.add(new LocalGroupHistory(cursorQuery.isNull(0) ? null : cursorQuery.getString(0), cursorQuery.isNull(1) ? null : cursorQuery.getString(1), LocalGroupDaoImpl.this.dateConverter.toLocalDateTime(cursorQuery.isNull(2) ? null : Long.valueOf(cursorQuery.getLong(2))), cursorQuery.isNull(3) ? null : cursorQuery.getString(3), cursorQuery.getInt(4)));
                        }
                        LocalGroupDaoImpl.this.database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                    }
                } finally {
                    LocalGroupDaoImpl.this.database.endTransaction();
                }
            }

            // Releases the statement when the Callable is finalized, since call() reuses it on
            // every emission and never releases it.
            protected void finalize() {
                statement.release();
            }
        });
    }
}
