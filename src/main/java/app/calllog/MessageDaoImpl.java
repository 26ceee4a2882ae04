/*
 * Reads and writes chat messages in the Message table through Room, and joins messages to their
 * sender and recipient rows in the Contact table where a caller needs both. Writes use two
 * insertion adapters that differ only in their conflict clause; deletes use shared compiled
 * statements or a per-row delete adapter; reads turn cursor rows into LocalMessage,
 * LocalGroupMessage or LocalMessageSentReceived. Suspending calls go through
 * CoroutinesRoom.execute, observed queries through CoroutinesRoom.createFlow, and two paging reads
 * block the caller. Contact-joining reads walk the cursor twice: they collect IDs, resolve them
 * with fillContacts, rewind, then build results.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.call.model.Presence;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.LocalCorrespondence;
import app.data.model.LocalGroupMessage;
import app.data.model.LocalMessage;
import app.data.model.LocalMessageSentReceived;
import app.http.DateConverter;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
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
import kotlinx.coroutines.flow.FlowKt;

/**
 * Every method works on the one database, converter, adapters and shared statements held in the
 * fields below. Those are built once in the constructor and reused by all calls, so a call must
 * hand back whatever statement it acquires.
 */
public final class MessageDaoImpl implements MessageApi {
    /**
     * Owns every query and transaction in this class; the observed flows also register with it so
     * they re-run when a table they name is written.
     */
    public final RoomDatabase __db;
    /**
     * Backs upsertAll with INSERT OR REPLACE: when an incoming row conflicts on a unique key,
     * SQLite removes the stored row and writes all 14 bound columns. Local flags such as Read or
     * Confirmed therefore take whatever value the incoming entity carries.
     */
    public final EntityInsertionAdapter __insertionAdapterOfLocalMessage;
    /**
     * Backs insertAll with INSERT OR IGNORE: a conflicting row is skipped and the stored row keeps
     * every one of its values, while non-conflicting rows in the same batch are still written.
     */
    public final EntityInsertionAdapter __insertionAdapterOfLocalMessage_1;
    /**
     * Backs deleteMessages; it matches rows on MessageID alone.
     */
    public final MessageDeleteAdapter __deletionAdapterOfLocalMessage;
    /**
     * Shared compiled DELETE statements. A call acquires one, binds it, runs it and must release
     * it in a finally block, because the same compiled statement serves the next call.
     */
    public final DeleteAllMessagesStatement __preparedStmtOfDeleteAllMessages;
    /**
     * Deletes only direct rows sent by one contact: anything with a GroupID or RoomID stays, and
     * so do messages the contact received.
     */
    public final DeleteMessagesBySenderStatement __preparedStmtOfDeleteMessagesBySender;
    public final DeleteMessagesByRoomStatement __preparedStmtOfDeleteMessagesByRoom;
    public final DeleteMessagesByGroupStatement __preparedStmtOfDeleteMessagesByGroup;

    /**
     * Converts LocalDateTime to and from the Long kept in Received and ErrorNextTransmitTime, and
     * fillContacts also uses it for the Presence and Type codes. A null Long from it is bound as
     * SQL NULL, and a NULL column is handed to it as null.
     */
    public final DateConverter __dateConverter = new DateConverter();

    /**
     * Creates each adapter and shared statement once against the given database, so every later
     * call reuses them rather than building its SQL again.
     */
    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalMessage = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // The column order here fixes the bind positions in bind below, with MessageID at
                // 1 through TraceId at 14. Adding or moving a column means changing this list,
                // both adapters and every bind index together.
                return "INSERT OR REPLACE INTO `Message` (`MessageID`,`SenderID`,`RecipientID`,`GroupID`,`RoomID`,`Content`,`Received`,`Confirmed`,`Synced`,`Read`,`TxCount`,`Error`,`ErrorNextTransmitTime`,`TraceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o2) {
                final LocalMessage entity = (LocalMessage) o2;
                // Each nullable text field is checked first and bound with bindNull when absent,
                // since bindString on Android's SQLite statements rejects a null value.
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                if (entity.getSenderId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSenderId());
                }
                if (entity.getRecipientId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRecipientId());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getGroupId());
                }
                if (entity.getRoomId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getRoomId());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getContent());
                }
                // A null Received leaves the column NULL. Such a row then fails every Received
                // comparison in the since and before queries below, so it never shows in those
                // windows.
                final Long _tmp = __dateConverter.fromLocalDateTime(entity.getReceived());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                // True becomes 1 and false becomes 0, the same encoding the readers test with a
                // non-zero check.
                final int _tmp_1 = entity.getConfirmed() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                final int _tmp_2 = entity.getSynced() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final int _tmp_3 = entity.getRead() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                // TxCount is a primitive int and always bound, so the column is never NULL when
                // written through this adapter.
                statement.bindLong(11, entity.getTxCount());
                final int _tmp_4 = entity.getError() ? 1 : 0;
                statement.bindLong(12, _tmp_4);
                // The next transmit time goes into the ErrorNextTransmitTime column through the
                // same converter, and is NULL when the entity has none.
                final Long _tmp_5 = __dateConverter.fromLocalDateTime(entity.getNextTransmitTime());
                if (_tmp_5 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_5);
                }
                if (entity.getTraceId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getTraceId());
                }
            }
        };
        this.__insertionAdapterOfLocalMessage_1 = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // Same column list as the REPLACE adapter; only the conflict clause differs, so a
                // schema change must be made here too.
                return "INSERT OR IGNORE INTO `Message` (`MessageID`,`SenderID`,`RecipientID`,`GroupID`,`RoomID`,`Content`,`Received`,`Confirmed`,`Synced`,`Read`,`TxCount`,`Error`,`ErrorNextTransmitTime`,`TraceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o2) {
                final LocalMessage entity = (LocalMessage) o2;
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                if (entity.getSenderId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSenderId());
                }
                if (entity.getRecipientId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRecipientId());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getGroupId());
                }
                if (entity.getRoomId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getRoomId());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getContent());
                }
                final Long _tmp = __dateConverter.fromLocalDateTime(entity.getReceived());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                final int _tmp_1 = entity.getConfirmed() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                final int _tmp_2 = entity.getSynced() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final int _tmp_3 = entity.getRead() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                statement.bindLong(11, entity.getTxCount());
                final int _tmp_4 = entity.getError() ? 1 : 0;
                statement.bindLong(12, _tmp_4);
                final Long _tmp_5 = __dateConverter.fromLocalDateTime(entity.getNextTransmitTime());
                if (_tmp_5 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_5);
                }
                if (entity.getTraceId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getTraceId());
                }
            }
        };
        // Its statement binds only the MessageID, so a passed entity needs to carry only the right
        // ID for its row to be removed.
        this.__deletionAdapterOfLocalMessage = new MessageDeleteAdapter(__db);
        new AtomicBoolean(false);
        // Each of these wraps one fixed DELETE text and is acquired per call by the matching
        // delete method.
        this.__preparedStmtOfDeleteAllMessages = new DeleteAllMessagesStatement(__db);
        this.__preparedStmtOfDeleteMessagesBySender = new DeleteMessagesBySenderStatement(__db);
        this.__preparedStmtOfDeleteMessagesByRoom = new DeleteMessagesByRoomStatement(__db);
        this.__preparedStmtOfDeleteMessagesByGroup = new DeleteMessagesByGroupStatement(__db);
    }

    /**
     * Writes the whole list in one transaction. If any insert throws, endTransaction runs without
     * setTransactionSuccessful and none of the rows are kept. An empty list commits an empty
     * transaction, and a conflicting row is replaced as described for the REPLACE adapter.
     */
    @Override
    public Object upsertAll(final List<? extends LocalMessage> messages,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // insert walks the list, binding and executing the shared statement once per
                    // entity.
                    __insertionAdapterOfLocalMessage.insert(messages);
                    // Reached only if every insert returned normally; without this mark,
                    // endTransaction would roll the batch back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Emits one direct conversation newer than the bound, each message paired with its sender and
     * recipient contacts. The bound is compared with the raw Received long and must be strictly
     * exceeded, so rows with NULL Received never appear. Rows where SenderID equals RecipientID
     * are left out, as are rows where either is NULL, since SQL comparisons with NULL are never
     * true. GroupID must be NULL, but RoomID is not tested here, unlike the unread and last-synced
     * direct queries.
     */
    public final Flow<List<LocalMessageSentReceived>> observeDirectMessagesSince(final String correspondentId,
            final long timestamp) {
        final String _sql = "SELECT * FROM Message WHERE (SenderID = ? OR RecipientID = ?) AND SenderID != RecipientID AND GroupID is null AND Received > ?";
        // The query object holds three arguments and stays bound for the flow's whole life, so
        // each re-run uses the same correspondent and bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // The same ID fills both placeholders, so a row matches whether the correspondent sent or
        // received it; a null ID binds NULL twice and matches nothing.
        if (correspondentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correspondentId);
        }
        _argIndex = 2;
        if (correspondentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correspondentId);
        }
        _argIndex = 3;
        // The timestamp is bound as a raw long and compared directly with stored Received values,
        // without passing through the converter.
        _statement.bindLong(_argIndex, timestamp);
        // Both Contact and Message are watched, so a change to a contact re-emits the list too.
        // The transaction keeps the message rows and the contacts read by fillContacts in one
        // consistent state.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"Contact", "Message"}, new Callable<List<LocalMessageSentReceived>>() {
            @Override
            public List<LocalMessageSentReceived> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        // Columns are found by name because the query selects *; a missing column
                        // makes the lookup throw rather than read a wrong field.
                        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageID");
                        final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "SenderID");
                        final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecipientID");
                        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
                        final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
                        final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "Received");
                        final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirmed");
                        final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
                        final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "Read");
                        final int _cursorIndexOfTxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TxCount");
                        final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "Error");
                        final int _cursorIndexOfNextTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorNextTransmitTime");
                        final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "TraceId");
                        // One map holds senders and one holds recipients, every value starting as
                        // null. fillContacts later swaps in a ContactEntity for each ID that
                        // exists in Contact.
                        final ArrayMap<String, ContactEntity> _collectionContacts = new ArrayMap<String, ContactEntity>();
                        final ArrayMap<String, ContactEntity> _collectionRecipients = new ArrayMap<String, ContactEntity>();
                        while (_cursor.moveToNext()) {
                            // The sender key is read with getString directly, while the recipient
                            // key is checked with isNull and skipped when absent. Repeated IDs
                            // collapse to one map key, so a contact shared by many messages is
                            // looked up once. For rows sent A to B, A to C and B to A, senders
                            // hold A and B, and recipients hold B, C and A.
                            final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                            _collectionContacts.put(_tmpKey, null);
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            if (_tmpKey_1 != null) {
                                _collectionRecipients.put(_tmpKey_1, null);
                            }
                        }
                        // Rewinds to before the first row so the building loop visits every row
                        // again. Without it, moveToNext would already be past the end and the
                        // result would be empty.
                        _cursor.moveToPosition(-1);
                        // Both maps are resolved before any object is built. An ID with no Contact
                        // row keeps its null value and ends up as a null contact in the pair.
                        MessageDaoImpl.this.fillContacts(_collectionContacts);
                        MessageDaoImpl.this.fillContacts(_collectionRecipients);
                        // Sized from the row count; an empty cursor yields an empty list, never
                        // null.
                        final List<LocalMessageSentReceived> _result = new ArrayList<LocalMessageSentReceived>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final LocalMessage _item;
                            // The message is null only if all 14 columns are NULL; any other row
                            // is built with its NULL columns kept as nulls.
                            if (_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfReceived) && _cursor.isNull(_cursorIndexOfConfirmed) && _cursor.isNull(_cursorIndexOfSynced) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTxCount) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfNextTransmitTime) && _cursor.isNull(_cursorIndexOfTraceId)) {
                                _item = null;
                            } else {
                                final String _tmpMessageId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageId = null;
                                } else {
                                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                final String _tmpSenderId;
                                if (_cursor.isNull(_cursorIndexOfSenderId)) {
                                    _tmpSenderId = null;
                                } else {
                                    _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                                }
                                final String _tmpRecipientId;
                                if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                                    _tmpRecipientId = null;
                                } else {
                                    _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                                }
                                final String _tmpGroupId;
                                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                                    _tmpGroupId = null;
                                } else {
                                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                                }
                                final String _tmpRoomId;
                                if (_cursor.isNull(_cursorIndexOfRoomId)) {
                                    _tmpRoomId = null;
                                } else {
                                    _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                                }
                                final String _tmpContent;
                                if (_cursor.isNull(_cursorIndexOfContent)) {
                                    _tmpContent = null;
                                } else {
                                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                                }
                                final Long _tmp;
                                if (_cursor.isNull(_cursorIndexOfReceived)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfReceived);
                                }
                                // The converter turns the stored Long back into a LocalDateTime; a
                                // NULL column reaches it as a null Long.
                                final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                                final boolean _tmpConfirmed;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                                // Booleans are read as integers and any non-zero value counts as
                                // true, matching the 1 or 0 the adapters write.
                                _tmpConfirmed = _tmp_1 != 0;
                                final boolean _tmpSynced;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                                _tmpSynced = _tmp_2 != 0;
                                final boolean _tmpRead;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                                _tmpRead = _tmp_3 != 0;
                                final int _tmpTxCount;
                                _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                                final boolean _tmpError;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                                _tmpError = _tmp_4 != 0;
                                final Long _tmp_5;
                                if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                                }
                                final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                                final String _tmpTraceId;
                                if (_cursor.isNull(_cursorIndexOfTraceId)) {
                                    _tmpTraceId = null;
                                } else {
                                    _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                                }
                                // Constructor arguments follow the column order of the insert
                                // statements, from MessageID to TraceId.
                                _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                            }
                            final ContactEntity _item_1;
                            final String _tmpKey_2;
                            // The sender contact comes from the map under the same key collected
                            // in the first pass, and is null when no Contact row matched.
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfSenderId);
                            _item_1 = _collectionContacts.getOrDefault(_tmpKey_2, null);
                            final ContactEntity _item_2;
                            final String _tmpKey_3;
                            // A NULL recipient is not looked up at all, so the pair gets a null
                            // recipient contact.
                            _tmpKey_3 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            _item_2 = _tmpKey_3 != null ? _collectionRecipients.getOrDefault(_tmpKey_3, null) : null;
                            // Each pair holds the message, then the sender contact, then the
                            // recipient contact.
                            _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                        }
                        // Nothing was written, but marking success lets endTransaction commit
                        // instead of rolling back; the cursor is closed before the transaction
                        // ends.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before the transaction ends, even if building a row
                        // throws.
                        _cursor.close();
                    }
                } finally {
                    // Always ends the transaction. When an exception skipped
                    // setTransactionSuccessful it rolls back, which for this read changes nothing
                    // stored.
                    __db.endTransaction();
                }
            }

            // The flow re-runs the callable on every table change, so the query must outlive each
            // call; it is released only when the callable itself is finalized.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns unread direct messages sent by one contact: Read is 0, SenderID matches, and GroupID
     * and RoomID are both NULL. Messages sent to that contact are not included, and a null
     * contactId binds NULL and returns an empty list. No transaction is opened because one table
     * is read once.
     */
    @Override
    public Object getUnreadDirectMessages(final String contactId,
            final Continuation<? super List<LocalMessage>> $completion) {
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND (SenderID = ? AND GroupID is null AND RoomID is null)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (contactId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
                    final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "Read");
                    final int _cursorIndexOfTxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TxCount");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "TraceId");
                    // An empty cursor gives an empty list; every row becomes a LocalMessage.
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final String _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        }
                        final String _tmpRoomId;
                        if (_cursor.isNull(_cursorIndexOfRoomId)) {
                            _tmpRoomId = null;
                        } else {
                            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceived)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceived);
                        }
                        final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                        final boolean _tmpConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                        _tmpConfirmed = _tmp_1 != 0;
                        final boolean _tmpSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_2 != 0;
                        final boolean _tmpRead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp_3 != 0;
                        final int _tmpTxCount;
                        _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                        final boolean _tmpError;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                        _tmpError = _tmp_4 != 0;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                        }
                        final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                        final String _tmpTraceId;
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        // No all-NULL check is made here, unlike the contact-joining reads, so
                        // each row always yields a non-null LocalMessage.
                        _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // This one-shot query is released right after use, unlike the observed flows,
                    // which keep theirs for re-runs.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Unread rows of one group, matched on GroupID alone, so a row that also has a RoomID is
     * included; a null groupId matches nothing. Rows map to LocalMessage exactly as in
     * getUnreadDirectMessages.
     */
    @Override
    public Object getUnreadGroupMessages(final String groupId,
            final Continuation<? super List<LocalMessage>> $completion) {
        // Read = 0 matches only rows storing exactly 0, while the readers treat any non-zero value
        // as true, so a row excluded here is always read back as read.
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND GroupID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
                    final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "Read");
                    final int _cursorIndexOfTxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TxCount");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "TraceId");
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final String _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        }
                        final String _tmpRoomId;
                        if (_cursor.isNull(_cursorIndexOfRoomId)) {
                            _tmpRoomId = null;
                        } else {
                            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceived)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceived);
                        }
                        final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                        final boolean _tmpConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                        _tmpConfirmed = _tmp_1 != 0;
                        final boolean _tmpSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_2 != 0;
                        final boolean _tmpRead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp_3 != 0;
                        final int _tmpTxCount;
                        _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                        final boolean _tmpError;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                        _tmpError = _tmp_4 != 0;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                        }
                        final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                        final String _tmpTraceId;
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Unread rows whose RoomID equals the argument, whatever their GroupID, SenderID or
     * RecipientID; a null roomId binds NULL and returns an empty list.
     */
    @Override
    public Object getUnreadRoomMessages(final String roomId,
            final Continuation<? super List<LocalMessage>> $completion) {
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND RoomID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
                    final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "Read");
                    final int _cursorIndexOfTxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TxCount");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "TraceId");
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final String _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        }
                        final String _tmpRoomId;
                        if (_cursor.isNull(_cursorIndexOfRoomId)) {
                            _tmpRoomId = null;
                        } else {
                            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceived)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceived);
                        }
                        final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                        final boolean _tmpConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                        _tmpConfirmed = _tmp_1 != 0;
                        final boolean _tmpSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_2 != 0;
                        final boolean _tmpRead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp_3 != 0;
                        final int _tmpTxCount;
                        _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                        final boolean _tmpError;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                        _tmpError = _tmp_4 != 0;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                        }
                        final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                        final String _tmpTraceId;
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Lists every message with Confirmed 0, oldest Received first, each paired with its sender and
     * recipient contacts. There is no filter on kind, so direct, group and room messages all
     * appear. Rows with NULL Received come first, because SQLite orders NULL below every value in
     * ascending order.
     */
    @Override
    public Object getUnconfirmedMessages(
            final Continuation<? super List<LocalMessageSentReceived>> $completion) {
        // Each column is named with an alias so its position in the result is known. The fixed
        // indices below depend on this exact order and must change with it.
        final String _sql = "SELECT `Message`.`MessageID` AS `MessageID`, `Message`.`SenderID` AS `SenderID`, `Message`.`RecipientID` AS `RecipientID`, `Message`.`GroupID` AS `GroupID`, `Message`.`RoomID` AS `RoomID`, `Message`.`Content` AS `Content`, `Message`.`Received` AS `Received`, `Message`.`Confirmed` AS `Confirmed`, `Message`.`Synced` AS `Synced`, `Message`.`Read` AS `Read`, `Message`.`TxCount` AS `TxCount`, `Message`.`Error` AS `Error`, `Message`.`ErrorNextTransmitTime` AS `ErrorNextTransmitTime`, `Message`.`TraceId` AS `TraceId` FROM Message WHERE Confirmed = 0 ORDER BY Received ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        // Wrapped in a transaction because fillContacts issues further queries whose results must
        // match the unconfirmed rows read here.
        return CoroutinesRoom.execute(__db, true, __cancellationSignal, new Callable<List<LocalMessageSentReceived>>() {
            @Override
            public List<LocalMessageSentReceived> call() throws Exception {
                __db.beginTransaction();
                try {
                    // This cursor is walked twice, once for IDs and once for objects.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        final int _cursorIndexOfMessageId = 0;
                        final int _cursorIndexOfSenderId = 1;
                        final int _cursorIndexOfRecipientId = 2;
                        final int _cursorIndexOfGroupId = 3;
                        final int _cursorIndexOfRoomId = 4;
                        final int _cursorIndexOfContent = 5;
                        final int _cursorIndexOfReceived = 6;
                        final int _cursorIndexOfConfirmed = 7;
                        final int _cursorIndexOfSynced = 8;
                        final int _cursorIndexOfRead = 9;
                        final int _cursorIndexOfTxCount = 10;
                        final int _cursorIndexOfError = 11;
                        final int _cursorIndexOfNextTransmitTime = 12;
                        final int _cursorIndexOfTraceId = 13;
                        final ArrayMap<String, ContactEntity> _collectionContacts = new ArrayMap<String, ContactEntity>();
                        final ArrayMap<String, ContactEntity> _collectionRecipients = new ArrayMap<String, ContactEntity>();
                        // Collects sender and recipient IDs the same way as
                        // observeDirectMessagesSince; the rewind, contact fill and building pass
                        // then follow in the same order.
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                            _collectionContacts.put(_tmpKey, null);
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            if (_tmpKey_1 != null) {
                                _collectionRecipients.put(_tmpKey_1, null);
                            }
                        }
                        // Rewinds so the building pass starts again at the first unconfirmed row.
                        _cursor.moveToPosition(-1);
                        MessageDaoImpl.this.fillContacts(_collectionContacts);
                        MessageDaoImpl.this.fillContacts(_collectionRecipients);
                        final List<LocalMessageSentReceived> _result = new ArrayList<LocalMessageSentReceived>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final LocalMessage _item;
                            // The message object is null only when every one of the 14 columns is
                            // NULL.
                            if (_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfReceived) && _cursor.isNull(_cursorIndexOfConfirmed) && _cursor.isNull(_cursorIndexOfSynced) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTxCount) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfNextTransmitTime) && _cursor.isNull(_cursorIndexOfTraceId)) {
                                _item = null;
                            } else {
                                final String _tmpMessageId;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpMessageId = null;
                                } else {
                                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                }
                                final String _tmpSenderId;
                                if (_cursor.isNull(_cursorIndexOfSenderId)) {
                                    _tmpSenderId = null;
                                } else {
                                    _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                                }
                                final String _tmpRecipientId;
                                if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                                    _tmpRecipientId = null;
                                } else {
                                    _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                                }
                                final String _tmpGroupId;
                                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                                    _tmpGroupId = null;
                                } else {
                                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                                }
                                final String _tmpRoomId;
                                if (_cursor.isNull(_cursorIndexOfRoomId)) {
                                    _tmpRoomId = null;
                                } else {
                                    _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                                }
                                final String _tmpContent;
                                if (_cursor.isNull(_cursorIndexOfContent)) {
                                    _tmpContent = null;
                                } else {
                                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                                }
                                final Long _tmp;
                                if (_cursor.isNull(_cursorIndexOfReceived)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfReceived);
                                }
                                final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                                final boolean _tmpConfirmed;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                                _tmpConfirmed = _tmp_1 != 0;
                                final boolean _tmpSynced;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                                _tmpSynced = _tmp_2 != 0;
                                final boolean _tmpRead;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                                _tmpRead = _tmp_3 != 0;
                                final int _tmpTxCount;
                                _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                                final boolean _tmpError;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                                _tmpError = _tmp_4 != 0;
                                final Long _tmp_5;
                                if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                                }
                                final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                                final String _tmpTraceId;
                                if (_cursor.isNull(_cursorIndexOfTraceId)) {
                                    _tmpTraceId = null;
                                } else {
                                    _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                                }
                                _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                            }
                            final ContactEntity _item_1;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfSenderId);
                            _item_1 = _collectionContacts.getOrDefault(_tmpKey_2, null);
                            final ContactEntity _item_2;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            _item_2 = _tmpKey_3 != null ? _collectionRecipients.getOrDefault(_tmpKey_3, null) : null;
                            _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // Released once, inside the transaction's finally, since this call never
                        // re-runs the query.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the newest Received among synced rows of every kind, or null when no row is synced.
     * SQLite places NULL last in descending order, so a NULL date is returned only when every
     * synced row lacks one. For synced rows with Received 500, 300 and NULL, the row with 500 is
     * picked and converted.
     */
    @Override
    public Object getLastSyncedTime(final Continuation<? super LocalDateTime> $completion) {
        // Only the Received column is selected, so position 0 is read below without a name lookup.
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 ORDER BY Received DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final LocalDateTime _result;
                    // moveToFirst is false on an empty result, which becomes null rather than an
                    // exception; LIMIT 1 means at most one row is read.
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        // A NULL date in the top row reaches the converter as a null Long.
                        _result = __dateConverter.toLocalDateTime(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Newest synced Received for one group, counting only rows without a RoomID; a null groupId
     * binds NULL and gives null.
     */
    @Override
    public Object getLastSyncedGroupTime(final String groupId,
            final Continuation<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND (GroupID = ? AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final LocalDateTime _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = __dateConverter.toLocalDateTime(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Newest synced direct message whose SenderID is either of the two IDs. Only SenderID is
     * tested, so a message sent by either party counts whatever its RecipientID, while rows with a
     * GroupID or RoomID are left out. Passing the same ID twice reduces the search to one sender.
     */
    @Override
    public Object getLastSyncedDirectTime(final String senderId, final String receiverId,
            final Continuation<? super LocalDateTime> $completion) {
        // The inner parentheses keep both SenderID tests inside the AND. Without them the OR would
        // let any synced message from the first ID through, even group or room rows.
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND ((SenderID = ? or SenderID = ?) AND GroupID is null AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null for either ID binds NULL, so that half of the OR matches nothing and only the
        // other ID is searched.
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        // The second ID fills the second SenderID test; although it is named receiverId, it is
        // matched against SenderID just like the first.
        _argIndex = 2;
        if (receiverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, receiverId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final LocalDateTime _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = __dateConverter.toLocalDateTime(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Newest synced direct message sent by one ID, with no group or room; this is the same filter
     * that deleteMessagesBySender and getUnreadDirectMessages use.
     */
    @Override
    public Object getLastSyncedSenderTime(final String senderId,
            final Continuation<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND (SenderID = ? AND GroupID is null AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final LocalDateTime _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = __dateConverter.toLocalDateTime(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Removes only direct messages the contact sent, leaving its group and room rows and the
     * messages sent to it. The statement is bound before the transaction begins and is handed back
     * after endTransaction on every path, so a failing delete rolls back and still frees it.
     */
    @Override
    public Object deleteMessagesBySender(final String contactId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquiring takes the shared compiled statement; binding it before
                // beginTransaction touches only this statement, not the table.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesBySender.acquire();
                int _argIndex = 1;
                if (contactId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, contactId);
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, but the count is
                    // dropped, so zero matches is not an error.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Hands the statement back after endTransaction so the next
                    // deleteMessagesBySender call can reuse it.
                    __preparedStmtOfDeleteMessagesBySender.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row with the given RoomID, whatever its GroupID or sender; a null roomId binds
     * NULL and deletes nothing.
     */
    @Override
    public Object deleteMessagesByRoom(final String roomId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByRoom.acquire();
                int _argIndex = 1;
                if (roomId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, roomId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends, on success and on failure.
                    __preparedStmtOfDeleteMessagesByRoom.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row with the given GroupID, including rows that also carry a RoomID; a null
     * groupId deletes nothing.
     */
    @Override
    public Object deleteMessagesByGroup(final String groupId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByGroup.acquire();
                int _argIndex = 1;
                if (groupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, groupId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteMessagesByGroup.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empties the Message table in one parameterless statement; every flow watching Message is
     * notified and re-runs against the empty table.
     */
    @Override
    public Object deleteAllMessages(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // There are no arguments to bind, so the transaction starts right after acquiring.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
                __db.beginTransaction();
                try {
                    // A single statement removes every row; on failure the transaction rolls back
                    // and the table is left as it was.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllMessages.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes the given messages by MessageID in one transaction, so either all deletes stay or,
     * if one throws, none do. An empty list commits an empty transaction, and a message whose ID
     * is null binds NULL and removes nothing.
     */
    @Override
    public Object deleteMessages(final List<? extends LocalMessage> messages,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction is opened before the adapter's statement is acquired, so the
                // acquire and every delete run inside it.
                __db.beginTransaction();
                try {
                    final MessageDeleteAdapter _adapter = __deletionAdapterOfLocalMessage;
                    // One compiled statement serves the whole list; each bind overwrites the
                    // previous message's ID.
                    final SupportSQLiteStatement _stmt = _adapter.acquire();
                    try {
                        // Bind and run the delete statement once per message
                        for (Object _entity : messages) {
                            _adapter.bind(_stmt, _entity);
                            _stmt.executeUpdateDelete();
                        }
                    } finally {
                        // The statement goes back to the adapter before the transaction ends, on
                        // success and failure alike.
                        _adapter.release(_stmt);
                    }
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Emits one group's messages newer than the bound, newest first, as LocalGroupMessage built
     * from seven columns. Only Message is watched and no transaction is used, since no contacts
     * are joined. Received is compared as a raw long and must be strictly greater, so NULL-dated
     * rows never appear; a null groupId matches nothing.
     */
    public final Flow<List<LocalGroupMessage>> observeGroupMessagesSince(final String groupId,
            final long timestamp) {
        // The select order fixes the cursor positions 0 to 6 read below and the argument order of
        // the LocalGroupMessage constructor; changing one means changing both.
        final String _sql = "SELECT MessageID, Received, SenderID, Content, Confirmed, Synced, Read FROM Message WHERE GroupID = ? AND Received > ? ORDER BY Received DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        // The bound stays attached to the statement, so each re-run of the flow keeps the same
        // window.
        _statement.bindLong(_argIndex, timestamp);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"Message"}, new Callable<List<LocalGroupMessage>>() {
            @Override
            public List<LocalGroupMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // An empty result gives an empty list, which the flow still emits.
                    final List<LocalGroupMessage> _result = new ArrayList<LocalGroupMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalGroupMessage _item;
                        final String _tmpMessageId;
                        if (_cursor.isNull(0)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(0);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(1);
                        }
                        // Received sits at position 1, before SenderID at 2, matching the select
                        // list rather than the table's column order.
                        final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                        final String _tmpSenderId;
                        if (_cursor.isNull(2)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(2);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(3)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(3);
                        }
                        final boolean _tmpConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(4);
                        _tmpConfirmed = _tmp_1 != 0;
                        final boolean _tmpSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(5);
                        _tmpSynced = _tmp_2 != 0;
                        final boolean _tmpRead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(6);
                        _tmpRead = _tmp_3 != 0;
                        _item = new LocalGroupMessage(_tmpMessageId,_tmpReceived,_tmpSenderId,_tmpContent,_tmpConfirmed,_tmpSynced,_tmpRead);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released only when the callable is finalized, because every re-run of the flow
            // reuses this query.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking page read for scrolling back: up to limit messages of one group with Received
     * strictly below before, newest first. With rows at 100, 90, 80 and 70, before 95 and limit 2
     * give 90 and 80, and passing 80 next gives 70. A limit of 0 returns nothing, and SQLite
     * treats a negative limit as no limit.
     */
    @Override
    public List<LocalGroupMessage> getGroupMessagesBefore(final String groupId, final long before,
            final int limit) {
        final String _sql = "SELECT MessageID, Received, SenderID, Content, Confirmed, Synced, Read FROM Message WHERE GroupID = ? AND Received < ? ORDER BY Received DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        // The bound is strict: a row whose Received equals before is not returned.
        _statement.bindLong(_argIndex, before);
        _argIndex = 3;
        // limit is widened to a long for binding; the third placeholder is the LIMIT value.
        _statement.bindLong(_argIndex, limit);
        // Room's guard throws if this blocking method is called while a suspending transaction is
        // active, since the method opens its own transaction on the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
                final List<LocalGroupMessage> _result = new ArrayList<LocalGroupMessage>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final LocalGroupMessage _item;
                    final String _tmpMessageId;
                    if (_cursor.isNull(0)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = _cursor.getString(0);
                    }
                    final Long _tmp;
                    if (_cursor.isNull(1)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(1);
                    }
                    final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                    final String _tmpSenderId;
                    if (_cursor.isNull(2)) {
                        _tmpSenderId = null;
                    } else {
                        _tmpSenderId = _cursor.getString(2);
                    }
                    final String _tmpContent;
                    if (_cursor.isNull(3)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = _cursor.getString(3);
                    }
                    final boolean _tmpConfirmed;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(4);
                    _tmpConfirmed = _tmp_1 != 0;
                    final boolean _tmpSynced;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(5);
                    _tmpSynced = _tmp_2 != 0;
                    final boolean _tmpRead;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(6);
                    _tmpRead = _tmp_3 != 0;
                    _item = new LocalGroupMessage(_tmpMessageId,_tmpReceived,_tmpSenderId,_tmpContent,_tmpConfirmed,_tmpSynced,_tmpRead);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The cursor and then the query are released before endTransaction, on every path.
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Blocking page read of one direct conversation, newest first, with Received strictly below
     * before and at most limit rows, each message paired with its contacts. Filters match
     * observeDirectMessagesSince apart from the comparison direction, with no RoomID test. The
     * correspondent is bound to both the sender and recipient placeholders.
     */
    @Override
    public List<LocalMessageSentReceived> getDirectMessagesBefore(final String correspondentId,
            final long before, final int limit) {
        final String _sql = "SELECT * FROM Message WHERE (SenderID = ? OR RecipientID = ?) AND SenderID != RecipientID AND GroupID is null AND Received < ? ORDER BY Received DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (correspondentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correspondentId);
        }
        _argIndex = 2;
        if (correspondentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correspondentId);
        }
        _argIndex = 3;
        // before is compared with the raw Received long and is a strict bound, so a row at exactly
        // before is not on this page.
        _statement.bindLong(_argIndex, before);
        _argIndex = 4;
        // The limit takes the fourth placeholder; with limit 20, at most twenty rows are read, and
        // contacts are resolved only for those.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Read inside the transaction so the contact lookups below see the same database state
            // as these rows.
            final Cursor _cursor = DBUtil.query(__db, _statement, true);
            try {
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageID");
                final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "SenderID");
                final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecipientID");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
                final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
                final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
                final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "Received");
                final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirmed");
                final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
                final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "Read");
                final int _cursorIndexOfTxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TxCount");
                final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "Error");
                final int _cursorIndexOfNextTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorNextTransmitTime");
                final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "TraceId");
                // Fresh maps are built per call, so contacts are never cached between pages.
                final ArrayMap<String, ContactEntity> _collectionContacts = new ArrayMap<String, ContactEntity>();
                final ArrayMap<String, ContactEntity> _collectionRecipients = new ArrayMap<String, ContactEntity>();
                // The first pass gathers the page's sender and recipient IDs into the two maps
                // before any object is built.
                while (_cursor.moveToNext()) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                    _collectionContacts.put(_tmpKey, null);
                    final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                    if (_tmpKey_1 != null) {
                        _collectionRecipients.put(_tmpKey_1, null);
                    }
                }
                // Rewinds before the building pass. Each map then costs one Contact query per 999
                // IDs, and a page smaller than that costs one.
                _cursor.moveToPosition(-1);
                MessageDaoImpl.this.fillContacts(_collectionContacts);
                MessageDaoImpl.this.fillContacts(_collectionRecipients);
                final List<LocalMessageSentReceived> _result = new ArrayList<LocalMessageSentReceived>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final LocalMessage _item;
                    if (_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfReceived) && _cursor.isNull(_cursorIndexOfConfirmed) && _cursor.isNull(_cursorIndexOfSynced) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTxCount) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfNextTransmitTime) && _cursor.isNull(_cursorIndexOfTraceId)) {
                        _item = null;
                    } else {
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final String _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        }
                        final String _tmpRoomId;
                        if (_cursor.isNull(_cursorIndexOfRoomId)) {
                            _tmpRoomId = null;
                        } else {
                            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceived)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceived);
                        }
                        final LocalDateTime _tmpReceived = __dateConverter.toLocalDateTime(_tmp);
                        final boolean _tmpConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmed);
                        _tmpConfirmed = _tmp_1 != 0;
                        final boolean _tmpSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_2 != 0;
                        final boolean _tmpRead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp_3 != 0;
                        final int _tmpTxCount;
                        _tmpTxCount = _cursor.getInt(_cursorIndexOfTxCount);
                        final boolean _tmpError;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfError);
                        _tmpError = _tmp_4 != 0;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNextTransmitTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNextTransmitTime);
                        }
                        final LocalDateTime _tmpNextTransmitTime = __dateConverter.toLocalDateTime(_tmp_5);
                        final String _tmpTraceId;
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        _item = new LocalMessage(_tmpMessageId,_tmpSenderId,_tmpRecipientId,_tmpGroupId,_tmpRoomId,_tmpContent,_tmpReceived,_tmpConfirmed,_tmpSynced,_tmpRead,_tmpTxCount,_tmpError,_tmpNextTransmitTime,_tmpTraceId);
                    }
                    final ContactEntity _item_1;
                    final String _tmpKey_2;
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfSenderId);
                    _item_1 = _collectionContacts.getOrDefault(_tmpKey_2, null);
                    final ContactEntity _item_2;
                    final String _tmpKey_3;
                    _tmpKey_3 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                    _item_2 = _tmpKey_3 != null ? _collectionRecipients.getOrDefault(_tmpKey_3, null) : null;
                    // The page keeps the descending order of the query, newest message first.
                    _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the list in one transaction, skipping every message that conflicts with a stored
     * row. The stored row keeps its values, so updated entities with existing IDs change nothing;
     * upsertAll is the path that overwrites.
     */
    @Override
    public Object insertAll(final List<? extends LocalMessage> messages,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Goes through the IGNORE adapter; the whole batch commits as one write or, if
                    // any insert throws, not at all.
                    __insertionAdapterOfLocalMessage_1.insert(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Watches the last day of one direct conversation. The bound is fixed when this method is
     * called: the current local wall-clock time is read as if it were UTC, one day is subtracted,
     * and the result is taken in epoch milliseconds. For a clock reading that gives T
     * milliseconds, the bound is T minus 86,400,000. The window does not move while the flow is
     * collected, and distinctUntilChanged drops a new list equal to the last one emitted.
     */
    @Override
    public final Flow observeDirectMessages(final String senderId) {
        return FlowKt.distinctUntilChanged(observeDirectMessagesSince(senderId, LocalDateTime.now()
                .toInstant(ZoneOffset.UTC).minus(1, ChronoUnit.DAYS).toEpochMilli()));
    }

    /**
     * Uses the same fixed one-day window for a group, over observeGroupMessagesSince; re-runs that
     * give an equal list are not emitted.
     */
    @Override
    public final Flow observeRecentGroupMessages(final String groupId) {
        return FlowKt.distinctUntilChanged(observeGroupMessagesSince(groupId, LocalDateTime.now().toInstant(ZoneOffset.UTC).minus(1, ChronoUnit.DAYS).toEpochMilli()));
    }

    /**
     * Hands this DAO and the message to a GroupEventDeleteTask and runs it through
     * CoroutinesRoom.execute with the transaction flag set; the rows written are decided inside
     * that task.
     */
    @Override
    public Object upsert(final LocalMessage message, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new GroupEventDeleteTask(MessageDaoImpl.this, message), $completion);
    }

    /**
     * Hands this DAO and the message to a GroupEventInsertTask and runs it the same way as upsert;
     * the effect on the table is decided inside that task.
     */
    @Override
    public Object delete(final LocalMessage message, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new GroupEventInsertTask(MessageDaoImpl.this, message), $completion);
    }

    /**
     * Replaces each key's null value with the ContactEntity whose ContactID equals that key,
     * leaving keys without a Contact row at null. It opens no transaction itself; the callers here
     * run it inside their own read transaction so contacts match the message rows. An empty map
     * returns at once with no query.
     */
    public final void fillContacts(ArrayMap<String, ContactEntity> map) {
        if (map.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 and fill each chunk recursively
        if (map.size() > 999) {
            // Chunks hold 999 IDs because that is SQLite's traditional default cap on bound
            // parameters per statement. For 2,500 keys the loop fills chunks of 999, 999 and then
            // 502, copying each chunk's results back into map before clearing it.
            final ArrayMap<String, ContactEntity> _tmpInnerMap = new ArrayMap<String, ContactEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // The size is read once; during the loop map gains only values, not keys, so the bound
            // holds.
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                // Only keys are copied into the chunk, with null values, so each chunk is filled
                // from scratch.
                _tmpInnerMap.put(map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // The chunk has exactly 999 keys here, so the recursive call skips the
                    // chunking branch and queries directly.
                    fillContacts(_tmpInnerMap);
                    // putAll writes the chunk's filled values over keys that map already has, so
                    // map's size stays the same.
                    map.putAll((java.util.Map<String, ContactEntity>) _tmpInnerMap);
                    // Clearing lets the same chunk map take the next 999 keys; its results were
                    // already copied into map.
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            // Fills the last partial chunk; when the key count is an exact multiple of 999, the
            // counter is already 0 and this step is skipped.
            if (_tmpIndex > 0) {
                fillContacts(_tmpInnerMap);
                map.putAll((java.util.Map<String, ContactEntity>) _tmpInnerMap);
            }
            // Returns after the chunks so the direct query below never runs with more than 999
            // parameters.
            return;
        }
        // The select order fixes positions 0 to 17 used below, and the IN list gets one
        // placeholder per key.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom` FROM `Contact` WHERE `ContactID` IN (");
        final int _inputSize = map.size();
        // Writes one ? per key with commas between them, so three keys produce IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count, which is at most 999 after the chunking above.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order; a null key binds NULL, which IN never matches,
        // so that key keeps a null value.
        for (int i = 0; i < map.size(); i++) {
            final String _item = map.keyAt(i);
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // The key column is located by name; if it is absent, the method returns and every
            // value in map stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ContactID");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions follow the select list; the key index found by name equals position
            // 0 here.
            final int _cursorIndexOfContactId = 0;
            final int _cursorIndexOfFirstName = 1;
            final int _cursorIndexOfLastName = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfAvatarURL = 4;
            final int _cursorIndexOfPresence = 5;
            final int _cursorIndexOfIsSelf = 6;
            final int _cursorIndexOfType = 7;
            final int _cursorIndexOfCorrespondenceEmailAddress = 8;
            final int _cursorIndexOfCorrespondenceExtension = 9;
            final int _cursorIndexOfCorrespondencePhone = 10;
            final int _cursorIndexOfCorrespondenceMobile = 11;
            final int _cursorIndexOfCorrespondenceCompany = 12;
            final int _cursorIndexOfFlagsHasChat = 13;
            final int _cursorIndexOfFlagsHasVideo = 14;
            final int _cursorIndexOfFlagsHasAudio = 15;
            final int _cursorIndexOfFlagsHasScreenShare = 16;
            final int _cursorIndexOfFlagsHasRoom = 17;
            // A Contact row is used only when its ID is a key in map; each match replaces that
            // key's value.
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_itemKeyIndex);
                if (map.containsKey(_key)) {
                    final ContactEntity _item_1;
                    final String _tmpContactId;
                    if (_cursor.isNull(_cursorIndexOfContactId)) {
                        _tmpContactId = null;
                    } else {
                        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(_cursorIndexOfFirstName)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(_cursorIndexOfLastName)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpAvatarUrl;
                    if (_cursor.isNull(_cursorIndexOfAvatarURL)) {
                        _tmpAvatarUrl = null;
                    } else {
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarURL);
                    }
                    final Presence _tmpPresence;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfPresence);
                    // Presence and Type are stored as integers and turned into their types by the
                    // shared converter.
                    _tmpPresence = __dateConverter.toPresence(_tmp);
                    final boolean _tmpIsSelf;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                    _tmpIsSelf = _tmp_1 != 0;
                    final int _tmpType;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                    _tmpType = __dateConverter.toCode(_tmp_2);
                    final LocalCorrespondence _tmpCorrespondence;
                    // The correspondence is null only when all five of its columns are NULL; if
                    // any one is set, it is built with the others left null.
                    if (!(_cursor.isNull(_cursorIndexOfCorrespondenceEmailAddress) && _cursor.isNull(_cursorIndexOfCorrespondenceExtension) && _cursor.isNull(_cursorIndexOfCorrespondencePhone) && _cursor.isNull(_cursorIndexOfCorrespondenceMobile) && _cursor.isNull(_cursorIndexOfCorrespondenceCompany))) {
                        final String _tmpEmailAddress;
                        if (_cursor.isNull(_cursorIndexOfCorrespondenceEmailAddress)) {
                            _tmpEmailAddress = null;
                        } else {
                            _tmpEmailAddress = _cursor.getString(_cursorIndexOfCorrespondenceEmailAddress);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfCorrespondenceExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfCorrespondenceExtension);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfCorrespondencePhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfCorrespondencePhone);
                        }
                        final String _tmpMobile;
                        if (_cursor.isNull(_cursorIndexOfCorrespondenceMobile)) {
                            _tmpMobile = null;
                        } else {
                            _tmpMobile = _cursor.getString(_cursorIndexOfCorrespondenceMobile);
                        }
                        final String _tmpCompany;
                        if (_cursor.isNull(_cursorIndexOfCorrespondenceCompany)) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(_cursorIndexOfCorrespondenceCompany);
                        }
                        _tmpCorrespondence = new LocalCorrespondence(_tmpEmailAddress,_tmpExtension,_tmpPhone,_tmpMobile,_tmpCompany);
                    } else {
                        _tmpCorrespondence = null;
                    }
                    final ContactFlags _tmpFlags;
                    // Flags follow the same rule: they are null only when all five flag columns
                    // are NULL, and otherwise each flag is true for any non-zero value.
                    if (!(_cursor.isNull(_cursorIndexOfFlagsHasChat) && _cursor.isNull(_cursorIndexOfFlagsHasVideo) && _cursor.isNull(_cursorIndexOfFlagsHasAudio) && _cursor.isNull(_cursorIndexOfFlagsHasScreenShare) && _cursor.isNull(_cursorIndexOfFlagsHasRoom))) {
                        final boolean _tmpHasChat;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfFlagsHasChat);
                        _tmpHasChat = _tmp_3 != 0;
                        final boolean _tmpHasVideo;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFlagsHasVideo);
                        _tmpHasVideo = _tmp_4 != 0;
                        final boolean _tmpHasAudio;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagsHasAudio);
                        _tmpHasAudio = _tmp_5 != 0;
                        final boolean _tmpHasScreenShare;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfFlagsHasScreenShare);
                        _tmpHasScreenShare = _tmp_6 != 0;
                        final boolean _tmpHasRoom;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfFlagsHasRoom);
                        _tmpHasRoom = _tmp_7 != 0;
                        _tmpFlags = new ContactFlags(_tmpHasChat,_tmpHasVideo,_tmpHasAudio,_tmpHasScreenShare,_tmpHasRoom);
                    } else {
                        _tmpFlags = null;
                    }
                    // Argument order differs from the select order: correspondence and flags come
                    // before presence, the self flag and type.
                    _item_1 = new ContactEntity(_tmpContactId,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarUrl,_tmpCorrespondence,_tmpFlags,_tmpPresence,_tmpIsSelf,_tmpType);
                    // The key read from the cursor is the one written back, so a contact fills
                    // exactly the entry whose key matches its ContactID.
                    map.put(_key, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is not found.
            _cursor.close();
        }
    }

    /**
     * Emits the number of unread messages with no RoomID, counting direct and group rows together,
     * and re-runs on any Message change. COUNT(*) without GROUP BY always returns exactly one
     * non-NULL row, so the flow emits 0, not null, when nothing is unread.
     */
    @Override
    public Flow<Integer> getUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM Message WHERE Read = 0 AND RoomID is null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only Message is watched, so contact changes do not trigger a recount.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"Message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Each re-run opens a new cursor on the same bound query and closes it before the
                // count is returned.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Integer _result;
                    // The null branches cover an empty or NULL result, neither of which this count
                    // query produces.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Kept for the flow's lifetime and released when the callable is finalized.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits how many messages of every kind have Confirmed 0; like getUnreadCount, it gives 0 when
     * none remain and re-runs whenever Message changes.
     */
    @Override
    public Flow<Integer> getUnconfirmedCount() {
        final String _sql = "SELECT COUNT(*) FROM Message WHERE Confirmed = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"Message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released with the callable, as in getUnreadCount, since each re-run reuses the
            // query.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }
}
