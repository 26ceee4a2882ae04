/*
 * Reads and writes call-log rows in a Room database and pairs each row with its matching Contact
 * row, if there is one. Three flow queries (by number, by contact, and synced after a time) bind a
 * RoomSQLiteQuery. Each hands it to an inner Callable that CoroutinesRoom.createFlow re-runs
 * whenever the Contact or CallLog table changes. findCallLogsBefore runs the same mapping
 * synchronously. Every list read works in the same order: collect the rows' ContactID values into
 * an ArrayMap, fill that map with loadContactsById, rewind the cursor, then build
 * CallLogWithContact objects, all in one transaction. Single-value lookups run through
 * CoroutinesRoom.execute. Writes go through ReplaceMembersTask and the shared delete statement.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlinx.coroutines.flow.FlowKt;
import app.http.DateConverter;
import app.data.model.CallLogDto;
import app.data.model.CallLogWithContact;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.LocalCorrespondence;
import app.call.model.Presence;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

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
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityInsertionAdapter;

public final class CallLogDao implements ConversationApi {
    /**
     * Every query and transaction in this class, including those inside the inner callables, runs
     * against this one database through CallLogDao.this.database.
     */
    public final RoomDatabase database;
    /**
     * Set up in the constructor with an INSERT OR REPLACE statement. An insert that conflicts with
     * an existing row on a key or unique column replaces that row instead of failing.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * A single shared delete statement. deleteAllCallLogs hands each acquired statement back
     * through release so the next call can reuse it.
     */
    public final DeleteAllCallLogsStatement deleteAdapter;
    /**
     * One converter instance serves both directions. The read paths use toCode, toLocalDateTime
     * and toPresence, and the insert binding uses fromCode and fromLocalDateTime.
     */
    public final DateConverter converters = new DateConverter();

    /**
     * Builds the result list for queryCallLogsByNumber. CoroutinesRoom.createFlow may invoke
     * call() again after each change to Contact or CallLog. For that reason the bound statement is
     * kept for the callable's lifetime and reused on every run, not released after one query.
     */
    public final class CallLogsByNumberCallable implements Callable {
        public final RoomSQLiteQuery statement;

        public CallLogsByNumberCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Object call() {
            // One transaction spans the CallLog query and the Contact lookup in loadContactsById,
            // so both read the same database state. If any step throws, setTransactionSuccessful
            // is skipped and the outer finally ends the transaction without marking it successful.
            CallLogDao.this.database.beginTransaction();
            try {
                Cursor c = DBUtil.query(CallLogDao.this.database, this.statement, true);
                try {
                    // Columns are found by name because the statement is SELECT *. If a column is
                    // missing, this throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "ID");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(c, "Type");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(c, "Status");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(c, "Number");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(c, "StartDateTime");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(c, "EndDateTime");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "Name");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(c, "ContactID");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(c, "Synced");
                    // The keys are the distinct non-null ContactID values of the result, and the
                    // values stay null until loadContactsById fills them. Duplicate IDs collapse
                    // into one key, so five call rows for two contacts lead to a Contact query
                    // over two IDs, not five.
                    ArrayMap<String, ContactEntity> conversationsMap = new ArrayMap<>();
                    while (c.moveToNext()) {
                        if (!c.isNull(contactIdIndex)) {
                            conversationsMap.put(c.getString(contactIdIndex), null);
                        }
                    }
                    // The first pass left the cursor after the last row. Moving to -1 places it
                    // before the first row so the second loop visits every row again; without this
                    // the result list would come back empty.
                    c.moveToPosition(-1);
                    // Must run after the key pass and before the mapping pass, because the second
                    // loop reads its contacts out of this map.
                    CallLogDao.this.loadContactsById(conversationsMap);
                    ArrayList<CallLogWithContact> _result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        CallLogDto _item;
                        // A row whose nine columns are all NULL yields a null CallLogDto. A
                        // CallLogWithContact is still added for it, so the list size always equals
                        // the cursor's row count.
                        if (c.isNull(idIndex) && c.isNull(typeIndex) && c.isNull(statusIndex)
                                && c.isNull(numberIndex) && c.isNull(startIndex) && c.isNull(endIndex)
                                && c.isNull(nameIndex) && c.isNull(contactIdIndex) && c.isNull(syncedIndex)) {
                            _item = null;
                        } else {
                            String _tmp;
                            if (c.isNull(idIndex)) {
                                _tmp = null;
                            } else {
                                _tmp = c.getString(idIndex);
                            }
                            int typeValue = c.getInt(typeIndex);
                            // Type and status are read as raw integers and passed through
                            // converters.toCode. The insert adapter writes these same columns
                            // through converters.fromCode.
                            int _tmpType = CallLogDao.this.converters.toCode(typeValue);
                            int statusValue = c.getInt(statusIndex);
                            int _tmpStatus = CallLogDao.this.converters.toCode(statusValue);
                            String _tmpNum;
                            if (c.isNull(numberIndex)) {
                                _tmpNum = null;
                            } else {
                                _tmpNum = c.getString(numberIndex);
                            }
                            // A NULL start time reaches toLocalDateTime as null rather than as 0,
                            // so the converter decides what a missing time becomes. The end time
                            // below follows the same rule.
                            Long _tmpMillisToLocal;
                            if (c.isNull(startIndex)) {
                                _tmpMillisToLocal = null;
                            } else {
                                _tmpMillisToLocal = c.getLong(startIndex);
                            }
                            LocalDateTime _tmpStart = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal);
                            Long _tmpMillisToLocal2;
                            if (c.isNull(endIndex)) {
                                _tmpMillisToLocal2 = null;
                            } else {
                                _tmpMillisToLocal2 = c.getLong(endIndex);
                            }
                            LocalDateTime _tmpEnd = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal2);
                            String _tmpName;
                            if (c.isNull(nameIndex)) {
                                _tmpName = null;
                            } else {
                                _tmpName = c.getString(nameIndex);
                            }
                            String _tmpContactId;
                            if (c.isNull(contactIdIndex)) {
                                _tmpContactId = null;
                            } else {
                                _tmpContactId = c.getString(contactIdIndex);
                            }
                            // Synced is copied as a raw integer with no conversion. The synced
                            // queries in this class compare it with 1.
                            int _tmpSynced = c.getInt(syncedIndex);
                            _item = new CallLogDto(_tmp, _tmpType, _tmpStatus, _tmpNum, _tmpStart,
                                    _tmpEnd, _tmpName, _tmpContactId, _tmpSynced);
                        }
                        ContactEntity _tmpContact;
                        // A row with no ContactID gets no contact. Otherwise the lookup returns
                        // null when loadContactsById found no Contact row for that ID, so a call
                        // log can carry a contact ID and still have no contact.
                        if (c.isNull(contactIdIndex)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = conversationsMap.getOrDefault(c.getString(contactIdIndex), null);
                        }
                        _result.add(new CallLogWithContact(_item, _tmpContact));
                    }
                    // Marked successful only once every row is mapped, just before returning.
                    // endTransaction in the outer finally then closes it.
                    CallLogDao.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    // The cursor is closed before the transaction ends, because this finally is
                    // nested inside the transaction's try.
                    c.close();
                }
            } finally {
                CallLogDao.this.database.endTransaction();
            }
        }

        /**
         * The statement is released only when the callable is collected. call() may run many times
         * for one flow, and each run needs the statement still bound.
         */
        @Override
        public void finalize() {
            this.statement.release();
        }
    }

    /**
     * Builds the result list for queryCallLogsSyncedAfter, which observeCallLogs uses. It repeats
     * the two-pass mapping of CallLogsByNumberCallable step for step; only the statement differs.
     * A change to one callable's mapping must be copied to the others to keep their results alike.
     */
    public final class SyncedCallLogsCallable implements Callable {
        public final RoomSQLiteQuery statement;

        public SyncedCallLogsCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Object call() {
            CallLogDao.this.database.beginTransaction();
            try {
                Cursor c = DBUtil.query(CallLogDao.this.database, this.statement, true);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "ID");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(c, "Type");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(c, "Status");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(c, "Number");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(c, "StartDateTime");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(c, "EndDateTime");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "Name");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(c, "ContactID");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(c, "Synced");
                    // Filled in place by loadContactsById below. Rows without a ContactID add no
                    // key and later get a null contact.
                    ArrayMap<String, ContactEntity> conversationsMap = new ArrayMap<>();
                    while (c.moveToNext()) {
                        if (!c.isNull(contactIdIndex)) {
                            conversationsMap.put(c.getString(contactIdIndex), null);
                        }
                    }
                    // Rewind so the mapping loop sees every row again after the key pass.
                    c.moveToPosition(-1);
                    CallLogDao.this.loadContactsById(conversationsMap);
                    ArrayList<CallLogWithContact> _result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        CallLogDto _item;
                        // An all-NULL row produces a null DTO but still adds an entry to the
                        // result.
                        if (c.isNull(idIndex) && c.isNull(typeIndex) && c.isNull(statusIndex)
                                && c.isNull(numberIndex) && c.isNull(startIndex) && c.isNull(endIndex)
                                && c.isNull(nameIndex) && c.isNull(contactIdIndex) && c.isNull(syncedIndex)) {
                            _item = null;
                        } else {
                            String _tmp;
                            if (c.isNull(idIndex)) {
                                _tmp = null;
                            } else {
                                _tmp = c.getString(idIndex);
                            }
                            int typeValue = c.getInt(typeIndex);
                            int _tmpType = CallLogDao.this.converters.toCode(typeValue);
                            int statusValue = c.getInt(statusIndex);
                            int _tmpStatus = CallLogDao.this.converters.toCode(statusValue);
                            String _tmpNum;
                            if (c.isNull(numberIndex)) {
                                _tmpNum = null;
                            } else {
                                _tmpNum = c.getString(numberIndex);
                            }
                            Long _tmpMillisToLocal;
                            if (c.isNull(startIndex)) {
                                _tmpMillisToLocal = null;
                            } else {
                                _tmpMillisToLocal = c.getLong(startIndex);
                            }
                            LocalDateTime _tmpStart = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal);
                            Long _tmpMillisToLocal2;
                            if (c.isNull(endIndex)) {
                                _tmpMillisToLocal2 = null;
                            } else {
                                _tmpMillisToLocal2 = c.getLong(endIndex);
                            }
                            LocalDateTime _tmpEnd = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal2);
                            String _tmpName;
                            if (c.isNull(nameIndex)) {
                                _tmpName = null;
                            } else {
                                _tmpName = c.getString(nameIndex);
                            }
                            String _tmpContactId;
                            if (c.isNull(contactIdIndex)) {
                                _tmpContactId = null;
                            } else {
                                _tmpContactId = c.getString(contactIdIndex);
                            }
                            int _tmpSynced = c.getInt(syncedIndex);
                            _item = new CallLogDto(_tmp, _tmpType, _tmpStatus, _tmpNum, _tmpStart,
                                    _tmpEnd, _tmpName, _tmpContactId, _tmpSynced);
                        }
                        ContactEntity _tmpContact;
                        if (c.isNull(contactIdIndex)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = conversationsMap.getOrDefault(c.getString(contactIdIndex), null);
                        }
                        _result.add(new CallLogWithContact(_item, _tmpContact));
                    }
                    // Set only after the whole list is built, so a failure partway through leaves
                    // the transaction unmarked.
                    CallLogDao.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    c.close();
                }
            } finally {
                CallLogDao.this.database.endTransaction();
            }
        }

        /**
         * Released on collection, as in the other flow callables, because the flow may re-run
         * call().
         */
        @Override
        public void finalize() {
            this.statement.release();
        }
    }

    /**
     * Builds the result list for queryCallLogsByContactId. It uses the same two-pass mapping,
     * transaction and statement lifetime as the other two flow callables.
     */
    public final class CallLogsByContactCallable implements Callable {
        public final RoomSQLiteQuery statement;

        public CallLogsByContactCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Object call() {
            CallLogDao.this.database.beginTransaction();
            try {
                Cursor c = DBUtil.query(CallLogDao.this.database, this.statement, true);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "ID");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(c, "Type");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(c, "Status");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(c, "Number");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(c, "StartDateTime");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(c, "EndDateTime");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "Name");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(c, "ContactID");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(c, "Synced");
                    // Every row of this query has the ContactID bound in queryCallLogsByContactId.
                    // The map therefore holds at most one key, and loadContactsById issues a
                    // single-placeholder IN query.
                    ArrayMap<String, ContactEntity> conversationsMap = new ArrayMap<>();
                    while (c.moveToNext()) {
                        if (!c.isNull(contactIdIndex)) {
                            conversationsMap.put(c.getString(contactIdIndex), null);
                        }
                    }
                    // Rewind before the mapping pass so no row is skipped.
                    c.moveToPosition(-1);
                    CallLogDao.this.loadContactsById(conversationsMap);
                    ArrayList<CallLogWithContact> _result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        CallLogDto _item;
                        if (c.isNull(idIndex) && c.isNull(typeIndex) && c.isNull(statusIndex)
                                && c.isNull(numberIndex) && c.isNull(startIndex) && c.isNull(endIndex)
                                && c.isNull(nameIndex) && c.isNull(contactIdIndex) && c.isNull(syncedIndex)) {
                            _item = null;
                        } else {
                            String _tmp;
                            if (c.isNull(idIndex)) {
                                _tmp = null;
                            } else {
                                _tmp = c.getString(idIndex);
                            }
                            int typeValue = c.getInt(typeIndex);
                            int _tmpType = CallLogDao.this.converters.toCode(typeValue);
                            int statusValue = c.getInt(statusIndex);
                            int _tmpStatus = CallLogDao.this.converters.toCode(statusValue);
                            String _tmpNum;
                            if (c.isNull(numberIndex)) {
                                _tmpNum = null;
                            } else {
                                _tmpNum = c.getString(numberIndex);
                            }
                            Long _tmpMillisToLocal;
                            if (c.isNull(startIndex)) {
                                _tmpMillisToLocal = null;
                            } else {
                                _tmpMillisToLocal = c.getLong(startIndex);
                            }
                            LocalDateTime _tmpStart = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal);
                            Long _tmpMillisToLocal2;
                            if (c.isNull(endIndex)) {
                                _tmpMillisToLocal2 = null;
                            } else {
                                _tmpMillisToLocal2 = c.getLong(endIndex);
                            }
                            LocalDateTime _tmpEnd = CallLogDao.this.converters.toLocalDateTime(_tmpMillisToLocal2);
                            String _tmpName;
                            if (c.isNull(nameIndex)) {
                                _tmpName = null;
                            } else {
                                _tmpName = c.getString(nameIndex);
                            }
                            String _tmpContactId;
                            if (c.isNull(contactIdIndex)) {
                                _tmpContactId = null;
                            } else {
                                _tmpContactId = c.getString(contactIdIndex);
                            }
                            int _tmpSynced = c.getInt(syncedIndex);
                            _item = new CallLogDto(_tmp, _tmpType, _tmpStatus, _tmpNum, _tmpStart,
                                    _tmpEnd, _tmpName, _tmpContactId, _tmpSynced);
                        }
                        ContactEntity _tmpContact;
                        if (c.isNull(contactIdIndex)) {
                            _tmpContact = null;
                        } else {
                            // Because of the WHERE clause, every row gets the same contact here,
                            // or null for every row if no Contact row matched.
                            _tmpContact = conversationsMap.getOrDefault(c.getString(contactIdIndex), null);
                        }
                        _result.add(new CallLogWithContact(_item, _tmpContact));
                    }
                    CallLogDao.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    c.close();
                }
            } finally {
                CallLogDao.this.database.endTransaction();
            }
        }

        @Override
        public void finalize() {
            // Returns the statement to Room once this callable is no longer reachable.
            this.statement.release();
        }
    }

    /**
     * Builds the insert adapter and the shared delete statement against the given database. No
     * query runs during construction.
     */
    public CallLogDao(RoomDatabase database) {
        this.database = database;
        // Writes a CallLogDto into the nine columns listed in createQuery(), in that order.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CallLog` (`ID`,`Type`,`Status`,`Number`,`StartDateTime`,`EndDateTime`,`Name`,`ContactID`,`Synced`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                CallLogDto value = (CallLogDto) obj;
                // Argument positions 1 to 9 follow the column list in createQuery(). Reordering either one
                // without the other puts values into the wrong columns.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                // Type and status are stored as the longs returned by converters.fromCode. The
                // read paths turn them back with converters.toCode.
                statement.bindLong(2, CallLogDao.this.converters.fromCode(value.type));
                statement.bindLong(3, CallLogDao.this.converters.fromCode(value.status));
                if (value.number == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.number);
                }
                // Start and end times are stored in the form returned by converters.fromLocalDateTime.
                // A null result takes the other branch, so the row's column is written differently
                // from a value.
                Long l = CallLogDao.this.converters.fromLocalDateTime(value.startDateTime);
                if (l == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long) l);
                }
                Long l2 = CallLogDao.this.converters.fromLocalDateTime(value.endDateTime);
                if (l2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) l2);
                }
                if (value.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.name);
                }
                if (value.contactId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.contactId);
                }
                // Synced is written as the plain integer, with no converter, matching how the
                // reads copy it.
                statement.bindLong(9, (long) value.synced);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // The delete statement shares this database, so its transaction and the reads'
        // transactions go through the same RoomDatabase.
        this.deleteAdapter = new DeleteAllCallLogsStatement(database);
    }

    /**
     * Fills the values of arrayMap in place with the ContactEntity whose ContactID matches each
     * key. Keys with no Contact row keep a null value, and no keys are added or removed. An empty
     * map returns at once without querying. This method opens no transaction, so callers wrap it
     * in theirs.
     */
    public void loadContactsById(ArrayMap<String, ContactEntity> arrayMap) {
        if (!arrayMap.isEmpty()) {
            // Load in batches of 999 keys to stay under the bound-parameter limit.
            if (arrayMap.size() > 999) {
                // Large maps are split and each part is handled by a recursive call, which takes
                // the direct path below because the part has at most 999 keys. For example, 2,500
                // keys are queried as 999, 999 and then 502.
                ArrayMap<String, ContactEntity> batch = new ArrayMap<>(999);
                int size = arrayMap.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(arrayMap.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        loadContactsById(batch);
                        // putAll only overwrites the values of keys already in arrayMap. The map's
                        // size and key order therefore stay fixed, and keyAt(index) keeps walking
                        // the same sequence while results are copied back.
                        arrayMap.putAll((java.util.Map<String, ContactEntity>) batch);
                        batch = new ArrayMap<>(999);
                        batchCount = 0;
                    }
                }
                // Handles the last partial batch. Both branches return so the direct query below
                // never runs over the whole oversized map.
                if (batchCount > 0) {
                    loadContactsById(batch);
                    arrayMap.putAll((java.util.Map<String, ContactEntity>) batch);
                    return;
                }
                return;
            }
            // The column order here fixes the positions 0 to 17 that the loop below reads by
            // index. Adding, removing or reordering a column means updating those getString and
            // getInt positions too.
            StringBuilder sqlBuilder = new StringBuilder("SELECT ");
            sqlBuilder.append("`ContactID`");
            sqlBuilder.append(",");
            sqlBuilder.append("`FirstName`");
            sqlBuilder.append(",");
            sqlBuilder.append("`LastName`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Name`");
            sqlBuilder.append(",");
            sqlBuilder.append("`AvatarURL`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Presence`");
            sqlBuilder.append(",");
            sqlBuilder.append("`IsSelf`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Type`");
            sqlBuilder.append(",");
            sqlBuilder.append("`EmailAddress`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Extension`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Phone`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Mobile`");
            sqlBuilder.append(",");
            sqlBuilder.append("`Company`");
            sqlBuilder.append(",");
            sqlBuilder.append("`HasChat`");
            sqlBuilder.append(",");
            sqlBuilder.append("`HasVideo`");
            sqlBuilder.append(",");
            sqlBuilder.append("`HasAudio`");
            sqlBuilder.append(",");
            sqlBuilder.append("`HasScreenShare`");
            sqlBuilder.append(",");
            sqlBuilder.append("`HasRoom`");
            sqlBuilder.append(" FROM `Contact` WHERE `ContactID` IN (");
            int inputSize = arrayMap.size();
            // Appends one placeholder per key. For three keys the clause becomes IN (?,?,?), and
            // the statement is acquired with the same count.
            StringUtil.appendPlaceholders(sqlBuilder, inputSize);
            sqlBuilder.append(")");
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sqlBuilder.toString(), inputSize + 0);
            // Arguments are bound in keySet order. Results are matched by the ContactID value, not
            // by position, so that order does not matter. A null key binds NULL, which an IN
            // comparison never matches.
            int argIndex = 1;
            Iterator<String> keyIterator = arrayMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                String next = keyIterator.next();
                if (next == null) {
                    acquire.bindNull(argIndex);
                } else {
                    acquire.bindString(argIndex, next);
                }
                argIndex++;
            }
            Cursor query = DBUtil.query(this.database, acquire, false);
            try {
                // The match key is looked up by name. If the result had no ContactID column, the
                // index would be -1 and the map would be left unfilled.
                int columnIndex = CursorUtil.getColumnIndex(query, "ContactID");
                if (columnIndex != -1) {
                    while (query.moveToNext()) {
                        if (!query.isNull(columnIndex)) {
                            String contactId = query.getString(columnIndex);
                            // Writing only to keys already present keeps the promise that this
                            // method never grows the map, which the batching above relies on.
                            if (arrayMap.containsKey(contactId)) {
                                String id = query.isNull(0) ? null : query.getString(0);
                                String firstName = query.isNull(1) ? null : query.getString(1);
                                String lastName = query.isNull(2) ? null : query.getString(2);
                                String name = query.isNull(3) ? null : query.getString(3);
                                String avatarUrl = query.isNull(4) ? null : query.getString(4);
                                // Presence goes through converters.toPresence and the contact type
                                // through converters.toCode. IsSelf and the capability columns are
                                // treated as true when non-zero.
                                int presenceValue = query.getInt(5);
                                Presence presence = this.converters.toPresence(presenceValue);
                                boolean isSelf = query.getInt(6) != 0;
                                int typeValue = query.getInt(7);
                                int contactType = this.converters.toCode(typeValue);
                                LocalCorrespondence localCorrespondence;
                                // The correspondence object is null only when all five columns 8
                                // to 12 are NULL. If any one is set, the others become null fields
                                // inside it.
                                if (query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11)
                                        && query.isNull(12)) {
                                    localCorrespondence = null;
                                } else {
                                    String emailAddress = query.isNull(8) ? null : query.getString(8);
                                    String extension = query.isNull(9) ? null : query.getString(9);
                                    String phone = query.isNull(10) ? null : query.getString(10);
                                    String mobile = query.isNull(11) ? null : query.getString(11);
                                    String company = query.isNull(12) ? null : query.getString(12);
                                    localCorrespondence = new LocalCorrespondence(emailAddress, extension, phone, mobile, company);
                                }
                                ContactFlags contactFlags;
                                // Same rule for the five flags: an all-NULL group gives null
                                // flags. Otherwise a NULL flag column is still turned into a
                                // boolean through getInt.
                                if (query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16)
                                        && query.isNull(17)) {
                                    contactFlags = null;
                                } else {
                                    boolean hasChat = query.getInt(13) != 0;
                                    boolean hasVideo = query.getInt(14) != 0;
                                    boolean hasAudio = query.getInt(15) != 0;
                                    boolean hasScreenShare = query.getInt(16) != 0;
                                    boolean hasRoom = query.getInt(17) != 0;
                                    contactFlags = new ContactFlags(hasChat, hasVideo, hasAudio, hasScreenShare, hasRoom);
                                }
                                arrayMap.put(contactId, new ContactEntity(id, firstName, lastName, name, avatarUrl,
                                        localCorrespondence, contactFlags, presence, isSelf, contactType));
                            }
                        }
                    }
                }
            } finally {
                query.close();
            }
        }
    }

    /**
     * Lists call logs for one number, newest start time first. A null number binds NULL, and
     * Number = NULL never matches in SQL, so such a flow always emits an empty list.
     */
    public Flow<List<CallLogWithContact>> queryCallLogsByNumber(String number) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CallLog where Number = ? ORDER BY StartDateTime DESC", 1);
        if (number == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, number);
        }
        // The true argument runs each query in a transaction, and the table array makes a change
        // to either Contact or CallLog re-run the callable.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Contact", "CallLog"}, new CallLogsByNumberCallable(acquire));
    }

    /**
     * Selects synced rows that started strictly after since, which is compared with the stored
     * StartDateTime value. The statement has no ORDER BY, so the row order is whatever SQLite
     * returns.
     */
    public Flow<List<CallLogWithContact>> queryCallLogsSyncedAfter(long since) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CallLog WHERE Synced = 1 AND StartDateTime > ?", 1);
        acquire.bindLong(1, since);
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Contact", "CallLog"}, new SyncedCallLogsCallable(acquire));
    }

    @Override
    public Object findOldestCallLogId(String contactId, Continuation<? super String> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT ID FROM CallLog WHERE ContactID = ? ORDER BY StartDateTime ASC LIMIT 1", 1);
        if (contactId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactId);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                String _result;
                Cursor c = DBUtil.query(CallLogDao.this.database, acquire, false);
                try {
                    // An empty result and a NULL ID both produce null, so the caller cannot tell
                    // them apart.
                    if (!c.moveToFirst() || c.isNull(0)) {
                        _result = null;
                    } else {
                        _result = c.getString(0);
                    }
                    return _result;
                } finally {
                    c.close();
                    // This statement is used once, so it is released right after the cursor
                    // closes, even if reading fails.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findLatestCallLogId(String contactId, Continuation<? super String> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT ID FROM CallLog WHERE ContactID = ? ORDER BY StartDateTime DESC LIMIT 1", 1);
        if (contactId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactId);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                String _result;
                Cursor c = DBUtil.query(CallLogDao.this.database, acquire, false);
                try {
                    if (!c.moveToFirst() || c.isNull(0)) {
                        _result = null;
                    } else {
                        _result = c.getString(0);
                    }
                    return _result;
                } finally {
                    c.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findLatestSyncedCallLogId(Continuation<? super String> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT ID FROM CallLog WHERE Synced = 1 ORDER BY StartDateTime DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                String _result;
                Cursor c = DBUtil.query(CallLogDao.this.database, acquire, false);
                try {
                    if (!c.moveToFirst() || c.isNull(0)) {
                        _result = null;
                    } else {
                        _result = c.getString(0);
                    }
                    return _result;
                } finally {
                    c.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatestCallLogTime(Continuation<? super LocalDateTime> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT StartDateTime FROM CallLog WHERE Synced = 1 ORDER BY StartDateTime DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() {
                LocalDateTime _result;
                Long _tmp;
                Cursor c = DBUtil.query(CallLogDao.this.database, acquire, false);
                try {
                    // With no row the result is null without calling the converter. A NULL column
                    // instead calls the converter with null.
                    if (!c.moveToFirst()) {
                        _result = null;
                    } else {
                        if (c.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = Long.valueOf(c.getLong(0));
                        }
                        _result = CallLogDao.this.converters.toLocalDateTime(_tmp);
                    }
                    return _result;
                } finally {
                    c.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Lists one contact's calls, newest first. A null contactId binds NULL and matches no rows.
     */
    public Flow<List<CallLogWithContact>> queryCallLogsByContactId(String contactId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CallLog where ContactID = ? ORDER BY StartDateTime DESC", 1);
        if (contactId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactId);
        }
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Contact", "CallLog"}, new CallLogsByContactCallable(acquire));
    }

    @Override
    public Flow observeCallLogs() {
        return FlowKt.distinctUntilChanged(queryCallLogsSyncedAfter(
                LocalDateTime.now().toInstant(ZoneOffset.UTC).minus(1L, ChronoUnit.HOURS).toEpochMilli()));
    }

    @Override
    public List<CallLogWithContact> findCallLogsBefore(long before, int limit) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CallLog WHERE Synced = 1 AND StartDateTime < ? ORDER BY StartDateTime DESC LIMIT ?", 2);
        acquire.bindLong(1, before);
        acquire.bindLong(2, (long) limit);
        // Throws if called from inside a suspending transaction, because this method blocks while
        // it holds its own transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor c = DBUtil.query(this.database, acquire, true);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(c, "ID");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(c, "Type");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(c, "Status");
                int numberIndex = CursorUtil.getColumnIndexOrThrow(c, "Number");
                int startIndex = CursorUtil.getColumnIndexOrThrow(c, "StartDateTime");
                int endIndex = CursorUtil.getColumnIndexOrThrow(c, "EndDateTime");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "Name");
                int contactIdIndex = CursorUtil.getColumnIndexOrThrow(c, "ContactID");
                int syncedIndex = CursorUtil.getColumnIndexOrThrow(c, "Synced");
                ArrayMap<String, ContactEntity> arrayMap = new ArrayMap<>();
                while (c.moveToNext()) {
                    if (!c.isNull(contactIdIndex)) {
                        arrayMap.put(c.getString(contactIdIndex), null);
                    }
                }
                c.moveToPosition(-1);
                loadContactsById(arrayMap);
                ArrayList<CallLogWithContact> arrayList = new ArrayList<>(c.getCount());
                while (c.moveToNext()) {
                    CallLogDto callLog = null;
                    // This is the negation of the all-NULL test used in the callables: a DTO is
                    // built when at least one of the nine columns has a value.
                    if (!c.isNull(idIndex) || !c.isNull(typeIndex) || !c.isNull(statusIndex) || !c.isNull(numberIndex) || !c.isNull(startIndex) || !c.isNull(endIndex) || !c.isNull(nameIndex) || !c.isNull(contactIdIndex) || !c.isNull(syncedIndex)) {
                        String id = c.isNull(idIndex) ? null : c.getString(idIndex);
                        int typeValue = c.getInt(typeIndex);
                        int callType = this.converters.toCode(typeValue);
                        int statusValue = c.getInt(statusIndex);
                        int callStatus = this.converters.toCode(statusValue);
                        String number = c.isNull(numberIndex) ? null : c.getString(numberIndex);
                        Long startMillis = c.isNull(startIndex) ? null : Long.valueOf(c.getLong(startIndex));
                        LocalDateTime startDateTime = this.converters.toLocalDateTime(startMillis);
                        Long endMillis = c.isNull(endIndex) ? null : Long.valueOf(c.getLong(endIndex));
                        LocalDateTime endDateTime = this.converters.toLocalDateTime(endMillis);
                        String name = c.isNull(nameIndex) ? null : c.getString(nameIndex);
                        String contactId = c.isNull(contactIdIndex) ? null : c.getString(contactIdIndex);
                        int synced = c.getInt(syncedIndex);
                        callLog = new CallLogDto(id, callType, callStatus, number, startDateTime, endDateTime, name, contactId, synced);
                    }
                    // The contact comes from the map filled above, or is null when the row has no
                    // ContactID or no Contact row matched it.
                    ContactEntity contactEntity =
                            !c.isNull(contactIdIndex) ?
                            arrayMap.getOrDefault(c.getString(contactIdIndex), null) : null;
                    CallLogWithContact callLogWithContact = new CallLogWithContact(callLog, contactEntity);
                    arrayList.add(callLogWithContact);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                c.close();
                // Unlike the flow callables, this statement is released after one use, so
                // findCallLogsBefore binds a fresh statement on every call.
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object insert(CallLogDto callLog, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ReplaceMembersTask(this, callLog), continuation);
    }

    @Override
    public Flow observeCallLogsByNumber(String number) {
        // Rejects a null number with an exception before any statement is built, so from here
        // queryCallLogsByNumber never binds NULL.
        Intrinsics.checkNotNullParameter(number, "number");
        return FlowKt.distinctUntilChanged(queryCallLogsByNumber(number));
    }

    @Override
    public Flow observeCallLogsByContactId(String contactId) {
        // Same null check for contactId, followed by distinctUntilChanged so identical consecutive
        // lists are emitted once.
        Intrinsics.checkNotNullParameter(contactId, "contactId");
        return FlowKt.distinctUntilChanged(queryCallLogsByContactId(contactId));
    }

    @Override
    public Object deleteAllCallLogs(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The delete statement comes from deleteAdapter. It must go back through release() in the
                // finally, after database.endTransaction(), even when the delete throws.
                SupportSQLiteStatement acquire = CallLogDao.this.deleteAdapter.acquire();
                CallLogDao.this.database.beginTransaction();
                try {
                    // The deleted row count returned here is discarded; callers receive only Unit.
                    acquire.executeUpdateDelete();
                    CallLogDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CallLogDao.this.database.endTransaction();
                    CallLogDao.this.deleteAdapter.release(acquire);
                }
            }
        }, continuation);
    }
}
