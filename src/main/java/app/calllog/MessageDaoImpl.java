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

import j$.time.LocalDateTime;
import j$.time.ZoneOffset;
import j$.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDaoImpl implements MessageDao {
    public final o1.z __db;
    public final o1.n_2 __insertionAdapterOfLocalMessage;
    public final o1.n_2 __insertionAdapterOfLocalMessage_1;
    public final MessageDeleteAdapter __deletionAdapterOfLocalMessage;
    public final DeleteAllMessagesStatement __preparedStmtOfDeleteAllMessages;
    public final DeleteMessagesBySenderStatement __preparedStmtOfDeleteMessagesBySender;
    public final DeleteMessagesByRoomStatement __preparedStmtOfDeleteMessagesByRoom;
    public final DeleteMessagesByGroupStatement __preparedStmtOfDeleteMessagesByGroup;

    public final DateConverter __dateConverter = new DateConverter();

    public MessageDaoImpl(final o1.z __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalMessage = new o1.n_2(__db) {
            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `Message` (`MessageID`,`SenderID`,`RecipientID`,`GroupID`,`RoomID`,`Content`,`Received`,`Confirmed`,`Synced`,`Read`,`TxCount`,`Error`,`ErrorNextTransmitTime`,`TraceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void e(final t1.e_2 statement, final Object o2) {
                final LocalMessage entity = (LocalMessage) o2;
                if (entity.getMessageId() == null) {
                    statement.b1(1);
                } else {
                    statement.w(1, entity.getMessageId());
                }
                if (entity.getSenderId() == null) {
                    statement.b1(2);
                } else {
                    statement.w(2, entity.getSenderId());
                }
                if (entity.getRecipientId() == null) {
                    statement.b1(3);
                } else {
                    statement.w(3, entity.getRecipientId());
                }
                if (entity.getGroupId() == null) {
                    statement.b1(4);
                } else {
                    statement.w(4, entity.getGroupId());
                }
                if (entity.getRoomId() == null) {
                    statement.b1(5);
                } else {
                    statement.w(5, entity.getRoomId());
                }
                if (entity.getContent() == null) {
                    statement.b1(6);
                } else {
                    statement.w(6, entity.getContent());
                }
                final Long _tmp = __dateConverter.toTimestamp(entity.getReceived());
                if (_tmp == null) {
                    statement.b1(7);
                } else {
                    statement.e0(7, _tmp);
                }
                final int _tmp_1 = entity.getConfirmed() ? 1 : 0;
                statement.e0(8, _tmp_1);
                final int _tmp_2 = entity.getSynced() ? 1 : 0;
                statement.e0(9, _tmp_2);
                final int _tmp_3 = entity.getRead() ? 1 : 0;
                statement.e0(10, _tmp_3);
                statement.e0(11, entity.getTxCount());
                final int _tmp_4 = entity.getError() ? 1 : 0;
                statement.e0(12, _tmp_4);
                final Long _tmp_5 = __dateConverter.toTimestamp(entity.getNextTransmitTime());
                if (_tmp_5 == null) {
                    statement.b1(13);
                } else {
                    statement.e0(13, _tmp_5);
                }
                if (entity.getTraceId() == null) {
                    statement.b1(14);
                } else {
                    statement.w(14, entity.getTraceId());
                }
            }
        };
        this.__insertionAdapterOfLocalMessage_1 = new o1.n_2(__db) {
            @Override
            public final String c() {
                return "INSERT OR IGNORE INTO `Message` (`MessageID`,`SenderID`,`RecipientID`,`GroupID`,`RoomID`,`Content`,`Received`,`Confirmed`,`Synced`,`Read`,`TxCount`,`Error`,`ErrorNextTransmitTime`,`TraceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void e(final t1.e_2 statement, final Object o2) {
                final LocalMessage entity = (LocalMessage) o2;
                if (entity.getMessageId() == null) {
                    statement.b1(1);
                } else {
                    statement.w(1, entity.getMessageId());
                }
                if (entity.getSenderId() == null) {
                    statement.b1(2);
                } else {
                    statement.w(2, entity.getSenderId());
                }
                if (entity.getRecipientId() == null) {
                    statement.b1(3);
                } else {
                    statement.w(3, entity.getRecipientId());
                }
                if (entity.getGroupId() == null) {
                    statement.b1(4);
                } else {
                    statement.w(4, entity.getGroupId());
                }
                if (entity.getRoomId() == null) {
                    statement.b1(5);
                } else {
                    statement.w(5, entity.getRoomId());
                }
                if (entity.getContent() == null) {
                    statement.b1(6);
                } else {
                    statement.w(6, entity.getContent());
                }
                final Long _tmp = __dateConverter.toTimestamp(entity.getReceived());
                if (_tmp == null) {
                    statement.b1(7);
                } else {
                    statement.e0(7, _tmp);
                }
                final int _tmp_1 = entity.getConfirmed() ? 1 : 0;
                statement.e0(8, _tmp_1);
                final int _tmp_2 = entity.getSynced() ? 1 : 0;
                statement.e0(9, _tmp_2);
                final int _tmp_3 = entity.getRead() ? 1 : 0;
                statement.e0(10, _tmp_3);
                statement.e0(11, entity.getTxCount());
                final int _tmp_4 = entity.getError() ? 1 : 0;
                statement.e0(12, _tmp_4);
                final Long _tmp_5 = __dateConverter.toTimestamp(entity.getNextTransmitTime());
                if (_tmp_5 == null) {
                    statement.b1(13);
                } else {
                    statement.e0(13, _tmp_5);
                }
                if (entity.getTraceId() == null) {
                    statement.b1(14);
                } else {
                    statement.w(14, entity.getTraceId());
                }
            }
        };
        this.__deletionAdapterOfLocalMessage = new MessageDeleteAdapter(__db);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAllMessages = new DeleteAllMessagesStatement(__db);
        this.__preparedStmtOfDeleteMessagesBySender = new DeleteMessagesBySenderStatement(__db);
        this.__preparedStmtOfDeleteMessagesByRoom = new DeleteMessagesByRoomStatement(__db);
        this.__preparedStmtOfDeleteMessagesByGroup = new DeleteMessagesByGroupStatement(__db);
    }

    @Override
    public Object insertMessages(final List<? extends LocalMessage> messages,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                __db.c();
                try {
                    __insertionAdapterOfLocalMessage.f(messages);
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                }
            }
        }, $completion);
    }

    public final ja.f_2<List<LocalMessageSentReceived>> observeDirectMessagesSince(final String correspondentId,
            final long timestamp) {
        final String _sql = "SELECT * FROM Message WHERE (SenderID = ? OR RecipientID = ?) AND SenderID != RecipientID AND GroupID is null AND Received > ?";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 3);
        int _argIndex = 1;
        if (correspondentId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, correspondentId);
        }
        _argIndex = 2;
        if (correspondentId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, correspondentId);
        }
        _argIndex = 3;
        _statement.e0(_argIndex, timestamp);
        return l8.b_2.a(__db, true, new String[] {"Contact", "Message"}, new Callable<List<LocalMessageSentReceived>>() {
            @Override
            public List<LocalMessageSentReceived> call() throws Exception {
                __db.c();
                try {
                    final Cursor _cursor = q1.c_2.b(__db, _statement, true);
                    try {
                        final int _cursorIndexOfMessageId = q1.b_2.b(_cursor, "MessageID");
                        final int _cursorIndexOfSenderId = q1.b_2.b(_cursor, "SenderID");
                        final int _cursorIndexOfRecipientId = q1.b_2.b(_cursor, "RecipientID");
                        final int _cursorIndexOfGroupId = q1.b_2.b(_cursor, "GroupID");
                        final int _cursorIndexOfRoomId = q1.b_2.b(_cursor, "RoomID");
                        final int _cursorIndexOfContent = q1.b_2.b(_cursor, "Content");
                        final int _cursorIndexOfReceived = q1.b_2.b(_cursor, "Received");
                        final int _cursorIndexOfConfirmed = q1.b_2.b(_cursor, "Confirmed");
                        final int _cursorIndexOfSynced = q1.b_2.b(_cursor, "Synced");
                        final int _cursorIndexOfRead = q1.b_2.b(_cursor, "Read");
                        final int _cursorIndexOfTxCount = q1.b_2.b(_cursor, "TxCount");
                        final int _cursorIndexOfError = q1.b_2.b(_cursor, "Error");
                        final int _cursorIndexOfNextTransmitTime = q1.b_2.b(_cursor, "ErrorNextTransmitTime");
                        final int _cursorIndexOfTraceId = q1.b_2.b(_cursor, "TraceId");
                        final q.a_2<String, ContactEntity> _collectionContacts = new q.a_2<String, ContactEntity>();
                        final q.a_2<String, ContactEntity> _collectionRecipients = new q.a_2<String, ContactEntity>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                            _collectionContacts.put(_tmpKey, null);
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            if (_tmpKey_1 != null) {
                                _collectionRecipients.put(_tmpKey_1, null);
                            }
                        }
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
                            _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                        }
                        __db.p();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.l();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getUnreadDirectMessages(final String contactId,
            final o9.d_2<? super List<LocalMessage>> $completion) {
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND (SenderID = ? AND GroupID is null AND RoomID is null)";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 1);
        int _argIndex = 1;
        if (contactId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, contactId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = q1.b_2.b(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = q1.b_2.b(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = q1.b_2.b(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = q1.b_2.b(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = q1.b_2.b(_cursor, "RoomID");
                    final int _cursorIndexOfContent = q1.b_2.b(_cursor, "Content");
                    final int _cursorIndexOfReceived = q1.b_2.b(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = q1.b_2.b(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = q1.b_2.b(_cursor, "Synced");
                    final int _cursorIndexOfRead = q1.b_2.b(_cursor, "Read");
                    final int _cursorIndexOfTxCount = q1.b_2.b(_cursor, "TxCount");
                    final int _cursorIndexOfError = q1.b_2.b(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = q1.b_2.b(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = q1.b_2.b(_cursor, "TraceId");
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

    @Override
    public Object getUnreadGroupMessages(final String groupId,
            final o9.d_2<? super List<LocalMessage>> $completion) {
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND GroupID = ?";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, groupId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = q1.b_2.b(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = q1.b_2.b(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = q1.b_2.b(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = q1.b_2.b(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = q1.b_2.b(_cursor, "RoomID");
                    final int _cursorIndexOfContent = q1.b_2.b(_cursor, "Content");
                    final int _cursorIndexOfReceived = q1.b_2.b(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = q1.b_2.b(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = q1.b_2.b(_cursor, "Synced");
                    final int _cursorIndexOfRead = q1.b_2.b(_cursor, "Read");
                    final int _cursorIndexOfTxCount = q1.b_2.b(_cursor, "TxCount");
                    final int _cursorIndexOfError = q1.b_2.b(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = q1.b_2.b(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = q1.b_2.b(_cursor, "TraceId");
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

    @Override
    public Object getUnreadRoomMessages(final String roomId,
            final o9.d_2<? super List<LocalMessage>> $completion) {
        final String _sql = "SELECT * FROM Message WHERE Read = 0 AND RoomID = ?";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, roomId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<List<LocalMessage>>() {
            @Override
            public List<LocalMessage> call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = q1.b_2.b(_cursor, "MessageID");
                    final int _cursorIndexOfSenderId = q1.b_2.b(_cursor, "SenderID");
                    final int _cursorIndexOfRecipientId = q1.b_2.b(_cursor, "RecipientID");
                    final int _cursorIndexOfGroupId = q1.b_2.b(_cursor, "GroupID");
                    final int _cursorIndexOfRoomId = q1.b_2.b(_cursor, "RoomID");
                    final int _cursorIndexOfContent = q1.b_2.b(_cursor, "Content");
                    final int _cursorIndexOfReceived = q1.b_2.b(_cursor, "Received");
                    final int _cursorIndexOfConfirmed = q1.b_2.b(_cursor, "Confirmed");
                    final int _cursorIndexOfSynced = q1.b_2.b(_cursor, "Synced");
                    final int _cursorIndexOfRead = q1.b_2.b(_cursor, "Read");
                    final int _cursorIndexOfTxCount = q1.b_2.b(_cursor, "TxCount");
                    final int _cursorIndexOfError = q1.b_2.b(_cursor, "Error");
                    final int _cursorIndexOfNextTransmitTime = q1.b_2.b(_cursor, "ErrorNextTransmitTime");
                    final int _cursorIndexOfTraceId = q1.b_2.b(_cursor, "TraceId");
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

    @Override
    public Object getUnconfirmedMessages(
            final o9.d_2<? super List<LocalMessageSentReceived>> $completion) {
        final String _sql = "SELECT `Message`.`MessageID` AS `MessageID`, `Message`.`SenderID` AS `SenderID`, `Message`.`RecipientID` AS `RecipientID`, `Message`.`GroupID` AS `GroupID`, `Message`.`RoomID` AS `RoomID`, `Message`.`Content` AS `Content`, `Message`.`Received` AS `Received`, `Message`.`Confirmed` AS `Confirmed`, `Message`.`Synced` AS `Synced`, `Message`.`Read` AS `Read`, `Message`.`TxCount` AS `TxCount`, `Message`.`Error` AS `Error`, `Message`.`ErrorNextTransmitTime` AS `ErrorNextTransmitTime`, `Message`.`TraceId` AS `TraceId` FROM Message WHERE Confirmed = 0 ORDER BY Received ASC";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, true, __cancellationSignal, new Callable<List<LocalMessageSentReceived>>() {
            @Override
            public List<LocalMessageSentReceived> call() throws Exception {
                __db.c();
                try {
                    final Cursor _cursor = q1.c_2.b(__db, _statement, true);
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
                        final q.a_2<String, ContactEntity> _collectionContacts = new q.a_2<String, ContactEntity>();
                        final q.a_2<String, ContactEntity> _collectionRecipients = new q.a_2<String, ContactEntity>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                            _collectionContacts.put(_tmpKey, null);
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                            if (_tmpKey_1 != null) {
                                _collectionRecipients.put(_tmpKey_1, null);
                            }
                        }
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
                            _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                        }
                        __db.p();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.l();
                }
            }
        }, $completion);
    }

    @Override
    public Object getLastSyncedTime(final o9.d_2<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 ORDER BY Received DESC LIMIT 1";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

    @Override
    public Object getLastSyncedGroupTime(final String groupId,
            final o9.d_2<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND (GroupID = ? AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, groupId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

    @Override
    public Object getLastSyncedDirectTime(final String senderId, final String receiverId,
            final o9.d_2<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND ((SenderID = ? or SenderID = ?) AND GroupID is null AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 2);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, senderId);
        }
        _argIndex = 2;
        if (receiverId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, receiverId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

    @Override
    public Object getLastSyncedSenderTime(final String senderId,
            final o9.d_2<? super LocalDateTime> $completion) {
        final String _sql = "SELECT Received FROM Message WHERE Synced = 1 AND (SenderID = ? AND GroupID is null AND RoomID is null) ORDER BY Received DESC LIMIT 1";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 1);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, senderId);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return l8.b_2.c(__db, false, __cancellationSignal, new Callable<LocalDateTime>() {
            @Override
            public LocalDateTime call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

    @Override
    public Object deleteMessagesBySender(final String contactId,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                final t1.e_2 _stmt = __preparedStmtOfDeleteMessagesBySender.a();
                int _argIndex = 1;
                if (contactId == null) {
                    _stmt.b1(_argIndex);
                } else {
                    _stmt.w(_argIndex, contactId);
                }
                __db.c();
                try {
                    _stmt.F();
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                    __preparedStmtOfDeleteMessagesBySender.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteMessagesByRoom(final String roomId,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                final t1.e_2 _stmt = __preparedStmtOfDeleteMessagesByRoom.a();
                int _argIndex = 1;
                if (roomId == null) {
                    _stmt.b1(_argIndex);
                } else {
                    _stmt.w(_argIndex, roomId);
                }
                __db.c();
                try {
                    _stmt.F();
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                    __preparedStmtOfDeleteMessagesByRoom.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteMessagesByGroup(final String groupId,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                final t1.e_2 _stmt = __preparedStmtOfDeleteMessagesByGroup.a();
                int _argIndex = 1;
                if (groupId == null) {
                    _stmt.b1(_argIndex);
                } else {
                    _stmt.w(_argIndex, groupId);
                }
                __db.c();
                try {
                    _stmt.F();
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                    __preparedStmtOfDeleteMessagesByGroup.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllMessages(final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                final t1.e_2 _stmt = __preparedStmtOfDeleteAllMessages.a();
                __db.c();
                try {
                    _stmt.F();
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                    __preparedStmtOfDeleteAllMessages.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteMessages(final List<? extends LocalMessage> messages,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                __db.c();
                try {
                    final MessageDeleteAdapter _adapter = __deletionAdapterOfLocalMessage;
                    final t1.e_2 _stmt = _adapter.a();
                    try {
                        // Bind and run the delete statement once per message
                        for (Object _entity : messages) {
                            _adapter.e(_stmt, _entity);
                            _stmt.F();
                        }
                    } finally {
                        _adapter.d(_stmt);
                    }
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                }
            }
        }, $completion);
    }

    public final ja.f_2<List<LocalGroupMessage>> observeGroupMessagesSince(final String groupId,
            final long timestamp) {
        final String _sql = "SELECT MessageID, Received, SenderID, Content, Confirmed, Synced, Read FROM Message WHERE GroupID = ? AND Received > ? ORDER BY Received DESC";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.e0(_argIndex, timestamp);
        return l8.b_2.a(__db, false, new String[] {"Message"}, new Callable<List<LocalGroupMessage>>() {
            @Override
            public List<LocalGroupMessage> call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<LocalGroupMessage> getGroupMessagesBefore(final String groupId, final long before,
            final int limit) {
        final String _sql = "SELECT MessageID, Received, SenderID, Content, Confirmed, Synced, Read FROM Message WHERE GroupID = ? AND Received < ? ORDER BY Received DESC LIMIT ?";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 3);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.e0(_argIndex, before);
        _argIndex = 3;
        _statement.e0(_argIndex, limit);
        __db.b();
        __db.c();
        try {
            final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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
                __db.p();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.l();
        }
    }

    @Override
    public List<LocalMessageSentReceived> getDirectMessagesBefore(final String correspondentId,
            final long before, final int limit) {
        final String _sql = "SELECT * FROM Message WHERE (SenderID = ? OR RecipientID = ?) AND SenderID != RecipientID AND GroupID is null AND Received < ? ORDER BY Received DESC LIMIT ?";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 4);
        int _argIndex = 1;
        if (correspondentId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, correspondentId);
        }
        _argIndex = 2;
        if (correspondentId == null) {
            _statement.b1(_argIndex);
        } else {
            _statement.w(_argIndex, correspondentId);
        }
        _argIndex = 3;
        _statement.e0(_argIndex, before);
        _argIndex = 4;
        _statement.e0(_argIndex, limit);
        __db.b();
        __db.c();
        try {
            final Cursor _cursor = q1.c_2.b(__db, _statement, true);
            try {
                final int _cursorIndexOfMessageId = q1.b_2.b(_cursor, "MessageID");
                final int _cursorIndexOfSenderId = q1.b_2.b(_cursor, "SenderID");
                final int _cursorIndexOfRecipientId = q1.b_2.b(_cursor, "RecipientID");
                final int _cursorIndexOfGroupId = q1.b_2.b(_cursor, "GroupID");
                final int _cursorIndexOfRoomId = q1.b_2.b(_cursor, "RoomID");
                final int _cursorIndexOfContent = q1.b_2.b(_cursor, "Content");
                final int _cursorIndexOfReceived = q1.b_2.b(_cursor, "Received");
                final int _cursorIndexOfConfirmed = q1.b_2.b(_cursor, "Confirmed");
                final int _cursorIndexOfSynced = q1.b_2.b(_cursor, "Synced");
                final int _cursorIndexOfRead = q1.b_2.b(_cursor, "Read");
                final int _cursorIndexOfTxCount = q1.b_2.b(_cursor, "TxCount");
                final int _cursorIndexOfError = q1.b_2.b(_cursor, "Error");
                final int _cursorIndexOfNextTransmitTime = q1.b_2.b(_cursor, "ErrorNextTransmitTime");
                final int _cursorIndexOfTraceId = q1.b_2.b(_cursor, "TraceId");
                final q.a_2<String, ContactEntity> _collectionContacts = new q.a_2<String, ContactEntity>();
                final q.a_2<String, ContactEntity> _collectionRecipients = new q.a_2<String, ContactEntity>();
                while (_cursor.moveToNext()) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfSenderId);
                    _collectionContacts.put(_tmpKey, null);
                    final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfRecipientId) ? null : _cursor.getString(_cursorIndexOfRecipientId);
                    if (_tmpKey_1 != null) {
                        _collectionRecipients.put(_tmpKey_1, null);
                    }
                }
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
                    _result.add(new LocalMessageSentReceived(_item,_item_1,_item_2));
                }
                __db.p();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.l();
        }
    }

    @Override
    public Object insertMessagesIgnore(final List<? extends LocalMessage> messages,
            final o9.d_2<? super l9.p_2> $completion) {
        return l8.b_2.b(__db, new Callable<l9.p_2>() {
            @Override
            public l9.p_2 call() throws Exception {
                __db.c();
                try {
                    __insertionAdapterOfLocalMessage_1.f(messages);
                    __db.p();
                    return l9.p_2.a;
                } finally {
                    __db.l();
                }
            }
        }, $completion);
    }

    @Override
    public final ja.f_2 observeDirectMessages(final String senderId) {
        return ga.k1_2.x(observeDirectMessagesSince(senderId, LocalDateTime.now()
                .toInstant(ZoneOffset.UTC).o(1, ChronoUnit.DAYS).toEpochMilli()));
    }

    @Override
    public final ja.f_2 observeRecentGroupMessages(final String groupId) {
        return ga.k1_2.x(observeGroupMessagesSince(groupId, LocalDateTime.now().toInstant(ZoneOffset.UTC).o(1, ChronoUnit.DAYS).toEpochMilli()));
    }

    @Override
    public Object insertMessage(final Object o2, final o9.d_2 $completion) {
        final LocalMessage message = (LocalMessage) o2;
        return l8.b_2.b(__db, new InsertMessageTask(MessageDaoImpl.this, message), $completion);
    }

    @Override
    public Object insertMessageIgnore(final Object o2, final o9.d_2 $completion) {
        final LocalMessage message = (LocalMessage) o2;
        return l8.b_2.b(__db, new InsertMessageIgnoreTask(MessageDaoImpl.this, message), $completion);
    }

    public final void fillContacts(q.a_2<String, ContactEntity> map) {
        if (map.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 and fill each chunk recursively
        if (map.n > 999) {
            final q.a_2<String, ContactEntity> _tmpInnerMap = new q.a_2<String, ContactEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.n;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(map.i(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillContacts(_tmpInnerMap);
                    map.putAll(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillContacts(_tmpInnerMap);
                map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = androidx.activity.f_2.b("SELECT `ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom` FROM `Contact` WHERE `ContactID` IN (");
        final int _inputSize = map.size();
        q1.d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final o1.e0_2 _stmt = o1.e0_2.h(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            final String _item = map.i(i);
            if (_item == null) {
                _stmt.b1(_argIndex);
            } else {
                _stmt.w(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = q1.c_2.b(__db, _stmt, false);
        try {
            final int _itemKeyIndex = q1.b_2.a(_cursor, "ContactID");
            if (_itemKeyIndex == -1) {
                return;
            }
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
                    _tmpPresence = __dateConverter.toPresence(_tmp);
                    final boolean _tmpIsSelf;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                    _tmpIsSelf = _tmp_1 != 0;
                    final int _tmpType;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                    _tmpType = __dateConverter.toContactType(_tmp_2);
                    final LocalCorrespondence _tmpCorrespondence;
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
                    _item_1 = new ContactEntity(_tmpContactId,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarUrl,_tmpCorrespondence,_tmpFlags,_tmpPresence,_tmpIsSelf,_tmpType);
                    map.put(_key, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public ja.f_2<Integer> getUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM Message WHERE Read = 0 AND RoomID is null";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 0);
        return l8.b_2.a(__db, false, new String[] {"Message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ja.f_2<Integer> getUnconfirmedCount() {
        final String _sql = "SELECT COUNT(*) FROM Message WHERE Confirmed = 0";
        final o1.e0_2 _statement = o1.e0_2.h(_sql, 0);
        return l8.b_2.a(__db, false, new String[] {"Message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = q1.c_2.b(__db, _statement, false);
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

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }
}
