/*
 * Stores contacts in the Contact table and reads them back, and builds one summary per contact by
 * joining Contact with Message. Writes go through two insertion adapters that bind the same
 * eighteen columns in the same order: one replaces a conflicting row and the other skips it.
 * Correspondence and flag objects are flattened into columns 9 to 13 and 14 to 18, and on read
 * each is rebuilt only when at least one of its columns is non-NULL. Suspend methods hand a
 * Callable to CoroutinesRoom.execute, observe methods wrap one in CoroutinesRoom.createFlow, and
 * findConversationsBefore runs on the caller's thread, all against __db and one shared
 * DateConverter.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.call.model.Presence;
import app.http.DateConverter;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.ConversationSummary;
import app.data.model.LocalCorrespondence;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityInsertionAdapter;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reads and writes the Contact table, and reads Message for the conversation lists. Every write
 * and every multi-step read sits between beginTransaction() and endTransaction() on __db, and endTransaction() is always in a finally
 * block.
 */
public final class ContactDaoImpl implements ThreadMessageApi {
    /**
     * The one database behind every adapter, query and transaction in this class. Both adapters
     * take it in their constructors, and each Callable reads it from the enclosing instance when
     * it runs, not when it is created.
     */
    public final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE. When a new row clashes with a stored row on a primary-key or
     * unique constraint, SQLite deletes the stored row and then inserts the new one. upsertAll
     * writes through this adapter.
     */
    public final EntityInsertionAdapter __insertionAdapterOfContactEntity;
    /**
     * A single converter instance shared by both adapters and every read path. The same object
     * therefore encodes and decodes presence, type and Received values, so a value written here
     * reads back through the matching method.
     */
    public final DateConverter __converters = new DateConverter();
    /**
     * Binds the same eighteen columns the same way as the adapter above, but uses INSERT OR
     * IGNORE. A row that clashes on a constraint is skipped and the stored row stays as it was.
     * insertAll writes through this adapter.
     */
    public final EntityInsertionAdapter __insertionAdapterOfContactEntity_1;
    /**
     * Builds both insertion adapters once, so each write method only has to hand them entities.
     * The adapters get their statements from __db using the SQL that createQuery() returns.
     */
    @SuppressWarnings("unchecked")
    public ContactDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter(__db) {
            // The column list fixes the placeholder positions: 1 is ContactID, 5 is AvatarURL, 9
            // is EmailAddress, 14 is HasChat and 18 is HasRoom. bind() below must use exactly
            // these numbers, and adding a column means changing both this string and bind().
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Contact` (`ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the eighteen placeholders from one ContactEntity. A null string is bound with
            // bindNull so SQL NULL is stored, and booleans become 1 or 0. For example, a contact
            // with isSelf false and flags (hasChat true, the rest false) binds 0 at position 7 and
            // 1, 0, 0, 0, 0 at positions 14 to 18.
            @Override
            public final void bind(SupportSQLiteStatement __statement, Object __entity) {
                // The adapter is not generic, so this cast throws ClassCastException if anything
                // other than a ContactEntity is passed to insert().
                final ContactEntity value = (ContactEntity) __entity;
                if (value.id == null) {
                    __statement.bindNull(1);
                } else {
                    __statement.bindString(1, value.id);
                }
                if (value.firstName == null) {
                    __statement.bindNull(2);
                } else {
                    __statement.bindString(2, value.firstName);
                }
                if (value.lastName == null) {
                    __statement.bindNull(3);
                } else {
                    __statement.bindString(3, value.lastName);
                }
                if (value.name == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, value.name);
                }
                if (value.avatarUrl == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, value.avatarUrl);
                }
                // Presence and type are converted and then bound with bindLong, with no NULL
                // branch. If binding succeeds, columns 6 and 8 therefore always hold a number, and
                // the read paths rely on this by calling getInt on them without an isNull check.
                __statement.bindLong(6, __converters.fromPresence(value.presence));
                final int _tmp_1 = value.isSelf ? 1 : 0;
                __statement.bindLong(7, _tmp_1);
                __statement.bindLong(8, __converters.fromCode(value.type));
                // The five correspondence strings are stored inline in the Contact row, in columns
                // 9 to 13, not in a separate table. Each one is null-checked on its own, so a
                // partly filled correspondence stores NULL only in its empty fields.
                final LocalCorrespondence _tmpCorrespondence = value.correspondence;
                if (_tmpCorrespondence != null) {
                    if (_tmpCorrespondence.emailAddress == null) {
                        __statement.bindNull(9);
                    } else {
                        __statement.bindString(9, _tmpCorrespondence.emailAddress);
                    }
                    if (_tmpCorrespondence.extension == null) {
                        __statement.bindNull(10);
                    } else {
                        __statement.bindString(10, _tmpCorrespondence.extension);
                    }
                    if (_tmpCorrespondence.phone == null) {
                        __statement.bindNull(11);
                    } else {
                        __statement.bindString(11, _tmpCorrespondence.phone);
                    }
                    if (_tmpCorrespondence.mobile == null) {
                        __statement.bindNull(12);
                    } else {
                        __statement.bindString(12, _tmpCorrespondence.mobile);
                    }
                    if (_tmpCorrespondence.company == null) {
                        __statement.bindNull(13);
                    } else {
                        __statement.bindString(13, _tmpCorrespondence.company);
                    }
                } else {
                    // A null correspondence writes NULL into all five columns. On read, a row
                    // whose five columns are all NULL yields a null correspondence, so an object
                    // whose five fields are all null also comes back as null rather than as an
                    // empty object.
                    __statement.bindNull(9);
                    __statement.bindNull(10);
                    __statement.bindNull(11);
                    __statement.bindNull(12);
                    __statement.bindNull(13);
                }
                // Flags are flattened the same way into columns 14 to 18, and each boolean is
                // stored as 1 or 0.
                final ContactFlags _tmpFlags = value.flags;
                if (_tmpFlags != null) {
                    final int _tmp_3 = _tmpFlags.hasChat ? 1 : 0;
                    __statement.bindLong(14, _tmp_3);
                    final int _tmp_4 = _tmpFlags.hasVideo ? 1 : 0;
                    __statement.bindLong(15, _tmp_4);
                    final int _tmp_5 = _tmpFlags.hasAudio ? 1 : 0;
                    __statement.bindLong(16, _tmp_5);
                    final int _tmp_6 = _tmpFlags.hasScreenShare ? 1 : 0;
                    __statement.bindLong(17, _tmp_6);
                    final int _tmp_7 = _tmpFlags.hasRoom ? 1 : 0;
                    __statement.bindLong(18, _tmp_7);
                } else {
                    // With no flags object, all five columns get NULL, and the read paths turn
                    // this back into a null ContactFlags. A flags object whose five values are all
                    // false is stored as five zeros, so it comes back as a non-null object with
                    // every flag false.
                    __statement.bindNull(14);
                    __statement.bindNull(15);
                    __statement.bindNull(16);
                    __statement.bindNull(17);
                    __statement.bindNull(18);
                }
            }
        };
        // Second adapter. Only the SQL verb differs from the first one, and its bind() repeats the
        // first position for position, so a column change must be made in both places.
        this.__insertionAdapterOfContactEntity_1 = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `Contact` (`ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Matches the first adapter's bind() exactly. This keeps the column values written by
            // upsertAll and insertAll identical; only the conflict handling differs.
            @Override
            public final void bind(SupportSQLiteStatement __statement, Object __entity) {
                final ContactEntity value = (ContactEntity) __entity;
                if (value.id == null) {
                    __statement.bindNull(1);
                } else {
                    __statement.bindString(1, value.id);
                }
                if (value.firstName == null) {
                    __statement.bindNull(2);
                } else {
                    __statement.bindString(2, value.firstName);
                }
                if (value.lastName == null) {
                    __statement.bindNull(3);
                } else {
                    __statement.bindString(3, value.lastName);
                }
                if (value.name == null) {
                    __statement.bindNull(4);
                } else {
                    __statement.bindString(4, value.name);
                }
                if (value.avatarUrl == null) {
                    __statement.bindNull(5);
                } else {
                    __statement.bindString(5, value.avatarUrl);
                }
                // Columns 6 and 8 go through the same __converters instance that getOwnContact,
                // findContact and the other reads use to decode them.
                __statement.bindLong(6, __converters.fromPresence(value.presence));
                final int _tmp_1 = value.isSelf ? 1 : 0;
                __statement.bindLong(7, _tmp_1);
                __statement.bindLong(8, __converters.fromCode(value.type));
                // Positions 9 to 13 again take the correspondence strings in the order
                // emailAddress, extension, phone, mobile, company.
                final LocalCorrespondence _tmpCorrespondence = value.correspondence;
                if (_tmpCorrespondence != null) {
                    if (_tmpCorrespondence.emailAddress == null) {
                        __statement.bindNull(9);
                    } else {
                        __statement.bindString(9, _tmpCorrespondence.emailAddress);
                    }
                    if (_tmpCorrespondence.extension == null) {
                        __statement.bindNull(10);
                    } else {
                        __statement.bindString(10, _tmpCorrespondence.extension);
                    }
                    if (_tmpCorrespondence.phone == null) {
                        __statement.bindNull(11);
                    } else {
                        __statement.bindString(11, _tmpCorrespondence.phone);
                    }
                    if (_tmpCorrespondence.mobile == null) {
                        __statement.bindNull(12);
                    } else {
                        __statement.bindString(12, _tmpCorrespondence.mobile);
                    }
                    if (_tmpCorrespondence.company == null) {
                        __statement.bindNull(13);
                    } else {
                        __statement.bindString(13, _tmpCorrespondence.company);
                    }
                } else {
                    // NULL in all five correspondence columns, the same as in the first adapter.
                    __statement.bindNull(9);
                    __statement.bindNull(10);
                    __statement.bindNull(11);
                    __statement.bindNull(12);
                    __statement.bindNull(13);
                }
                // Flags fill positions 14 to 18 in the order hasChat, hasVideo, hasAudio,
                // hasScreenShare, hasRoom.
                final ContactFlags _tmpFlags = value.flags;
                if (_tmpFlags != null) {
                    final int _tmp_3 = _tmpFlags.hasChat ? 1 : 0;
                    __statement.bindLong(14, _tmp_3);
                    final int _tmp_4 = _tmpFlags.hasVideo ? 1 : 0;
                    __statement.bindLong(15, _tmp_4);
                    final int _tmp_5 = _tmpFlags.hasAudio ? 1 : 0;
                    __statement.bindLong(16, _tmp_5);
                    final int _tmp_6 = _tmpFlags.hasScreenShare ? 1 : 0;
                    __statement.bindLong(17, _tmp_6);
                    final int _tmp_7 = _tmpFlags.hasRoom ? 1 : 0;
                    __statement.bindLong(18, _tmp_7);
                } else {
                    // No flags object means NULL in all five flag columns.
                    __statement.bindNull(14);
                    __statement.bindNull(15);
                    __statement.bindNull(16);
                    __statement.bindNull(17);
                    __statement.bindNull(18);
                }
            }
        };
        // Flags allocated by the generated constructor but never kept.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Builds a DeleteContactTask from this DAO and the contact, then runs it through
     * CoroutinesRoom.execute with the transaction flag set. Room runs the task inside a
     * transaction and resumes ansContinuation with whatever the task returns.
     */
    @Override
    public final Object insert(final ContactEntity contact,
                                      final Continuation ansContinuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteContactTask(this, contact), ansContinuation);
    }

    @Override
    public final Object upsertAll(final List<? extends ContactEntity> contacts,
                                                final Continuation<? super Unit> ansContinuation) {
        // Passing true makes CoroutinesRoom.execute run this Callable inside a Room transaction,
        // so the beginTransaction() below nests within that one.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes through a single beginTransaction()/endTransaction() bracket. setTransactionSuccessful() is reached only if
                // insert(contacts) returns normally, and endTransaction() runs in finally either way.
                __db.beginTransaction();
                try {
                    // insert(Iterable) binds and executes the REPLACE statement once per element,
                    // in list order. If two entries clash on a constraint, the later one is the
                    // row that remains. An empty list executes nothing and still returns Unit.
                    __insertionAdapterOfContactEntity.insert(contacts);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, ansContinuation);
    }

    @Override
    public final Object insertAll(final List<? extends ContactEntity> contacts,
                                             final Continuation<? super Unit> ansContinuation) {
        // Runs the batch through the same suspend-and-transaction path as upsertAll, but with the
        // IGNORE adapter.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The result is always Unit.INSTANCE, so callers cannot tell how many rows were ignored
                // because they conflicted with stored ones.
                __db.beginTransaction();
                try {
                    // With IGNORE and the same per-element order, when two entries in the list
                    // clash the earlier one is stored and the later one is skipped, the opposite
                    // of upsertAll.
                    __insertionAdapterOfContactEntity_1.insert(contacts);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, ansContinuation);
    }

    /**
     * Follows the same pattern as insert, but the Callable is a DeleteMembersTask built from this
     * DAO and the contact.
     */
    @Override
    public final Object upsert(final ContactEntity contact,
                                       final Continuation ansContinuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteMembersTask(this, contact), ansContinuation);
    }

    /**
     * createFlow reruns the conversation query whenever Message or Contact is invalidated, even if
     * the change leaves the summaries the same. distinctUntilChanged drops a new list equal to the
     * previous one. List equality compares elements with ConversationSummary.equals, so that
     * method decides which emissions collectors see.
     */
    @Override
    public final Flow observeConversationUpdates() {
        return FlowKt.distinctUntilChanged(observeConversations());
    }

    /**
     * Reads the row with IsSelf = 1 once. The SELECT names its columns, so the cursor positions
     * below can be fixed numbers. If several rows have IsSelf = 1, only the first the cursor
     * returns is used; with none, the continuation receives null.
     */
    @Override
    public final Object getOwnContact(
            final Continuation<? super ContactEntity> ansContinuation) {
        final String _sql = "SELECT `EmailAddress`, `Extension`, `Phone`, `Mobile`, `Company`, `HasChat`, `HasVideo`, `HasAudio`, `HasScreenShare`, `HasRoom`, `Contact`.`ContactID` AS `ContactID`, `Contact`.`FirstName` AS `FirstName`, `Contact`.`LastName` AS `LastName`, `Contact`.`Name` AS `Name`, `Contact`.`AvatarURL` AS `AvatarURL`, `Contact`.`Presence` AS `Presence`, `Contact`.`IsSelf` AS `IsSelf`, `Contact`.`Type` AS `Type` FROM Contact WHERE IsSelf = 1";
        // Zero arguments: the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets CoroutinesRoom cancel the running query if the calling coroutine is cancelled.
        final android.os.CancellationSignal _cancellationSignal = new android.os.CancellationSignal();
        // false: this single SELECT runs without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                // false asks DBUtil not to copy the cursor into memory, so the live cursor is read
                // directly and closed in the finally below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions follow the order of the SELECT list.
                    final int _cursorIndexOfEmailAddress = 0;
                    final int _cursorIndexOfExtension = 1;
                    final int _cursorIndexOfPhone = 2;
                    final int _cursorIndexOfMobile = 3;
                    final int _cursorIndexOfCompany = 4;
                    final int _cursorIndexOfHasChat = 5;
                    final int _cursorIndexOfHasVideo = 6;
                    final int _cursorIndexOfHasAudio = 7;
                    final int _cursorIndexOfHasScreenShare = 8;
                    final int _cursorIndexOfHasRoom = 9;
                    final int _cursorIndexOfContactID = 10;
                    final int _cursorIndexOfFirstName = 11;
                    final int _cursorIndexOfLastName = 12;
                    final int _cursorIndexOfName = 13;
                    final int _cursorIndexOfAvatarURL = 14;
                    final int _cursorIndexOfPresence = 15;
                    final int _cursorIndexOfIsSelf = 16;
                    final int _cursorIndexOfType = 17;

                    final ContactEntity _result;
                    final LocalCorrespondence _relation;
                    // moveToFirst() returns false on an empty result; that branch is how a missing
                    // self contact becomes null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpContactID;
                        if (_cursor.isNull(_cursorIndexOfContactID)) {
                            _tmpContactID = null;
                        } else {
                            _tmpContactID = _cursor.getString(_cursorIndexOfContactID);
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
                        final String _tmpAvatarURL;
                        if (_cursor.isNull(_cursorIndexOfAvatarURL)) {
                            _tmpAvatarURL = null;
                        } else {
                            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
                        }
                        final int _tmp;
                        // Presence is read as an int and decoded by toPresence; type is decoded by
                        // toCode the same way. Neither column has an isNull check, matching the
                        // way bind() always writes a number there.
                        _tmp = _cursor.getInt(_cursorIndexOfPresence);
                        final Presence _tmpPresence = __converters.toPresence(_tmp);
                        final boolean _tmpIsSelf;
                        // The WHERE clause guarantees IsSelf is 1 on this row, so this decodes to
                        // true, but it is still read from the column.
                        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf) != 0;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpType_1 = __converters.toCode(_tmpType);
                        // A LocalCorrespondence is built only when at least one of its five
                        // columns is non-NULL. For example, EmailAddress set and the other four
                        // NULL gives an object with only emailAddress filled; all five NULL gives
                        // null.
                        if (_cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfCompany)) {
                            _relation = null;
                        } else {
                            final String _tmpEmailAddress;
                            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                                _tmpEmailAddress = null;
                            } else {
                                _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                            }
                            final String _tmpExtension;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmpExtension = null;
                            } else {
                                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                            }
                            final String _tmpCompany;
                            if (_cursor.isNull(_cursorIndexOfCompany)) {
                                _tmpCompany = null;
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                            }
                            _relation = new LocalCorrespondence(_tmpEmailAddress,_tmpExtension,_tmpPhone,_tmpMobile,_tmpCompany);
                        }
                        final ContactFlags _relation_1;
                        // Same rule for ContactFlags. When only some of the five columns are NULL,
                        // the NULL ones are still read with getInt, which Android's cursor window
                        // reports as 0, so those flags become false.
                        if (_cursor.isNull(_cursorIndexOfHasChat) && _cursor.isNull(_cursorIndexOfHasVideo) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfHasScreenShare) && _cursor.isNull(_cursorIndexOfHasRoom)) {
                            _relation_1 = null;
                        } else {
                            final boolean _tmpHasChat;
                            _tmpHasChat = _cursor.getInt(_cursorIndexOfHasChat) != 0;
                            final boolean _tmpHasVideo;
                            _tmpHasVideo = _cursor.getInt(_cursorIndexOfHasVideo) != 0;
                            final boolean _tmpHasAudio;
                            _tmpHasAudio = _cursor.getInt(_cursorIndexOfHasAudio) != 0;
                            final boolean _tmpHasScreenShare;
                            _tmpHasScreenShare = _cursor.getInt(_cursorIndexOfHasScreenShare) != 0;
                            final boolean _tmpHasRoom;
                            _tmpHasRoom = _cursor.getInt(_cursorIndexOfHasRoom) != 0;
                            _relation_1 = new ContactFlags(_tmpHasChat,_tmpHasVideo,_tmpHasAudio,_tmpHasScreenShare,_tmpHasRoom);
                        }
                        // The constructor order differs from the column order: correspondence and
                        // flags come before presence, isSelf and type.
                        _result = new ContactEntity(_tmpContactID,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarURL,_relation,_relation_1,_tmpPresence,_tmpIsSelf,_tmpType_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both cleanups run even if reading throws. The statement can go back to the
                    // pool at once because execute runs this Callable only once; the flow variant
                    // below has to wait.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, ansContinuation);
    }

    /**
     * Observes the self contact as a Flow. It emits the current row, or null when no row has
     * IsSelf = 1, and emits again whenever the Contact table changes.
     */
    @Override
    public final Flow<ContactEntity> observeOwnContact() {
        // This is the same SQL and column order as in getOwnContact. The fixed positions 0 to 17
        // below depend on it.
        final String _sql = "SELECT `EmailAddress`, `Extension`, `Phone`, `Mobile`, `Company`, `HasChat`, `HasVideo`, `HasAudio`, `HasScreenShare`, `HasRoom`, `Contact`.`ContactID` AS `ContactID`, `Contact`.`FirstName` AS `FirstName`, `Contact`.`LastName` AS `LastName`, `Contact`.`Name` AS `Name`, `Contact`.`AvatarURL` AS `AvatarURL`, `Contact`.`Presence` AS `Presence`, `Contact`.`IsSelf` AS `IsSelf`, `Contact`.`Type` AS `Type` FROM Contact WHERE IsSelf = 1";
        // Acquired once and shared by every rerun of the Callable below, so it stays bound to this
        // Flow for its whole life.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false: each rerun is a plain read with no transaction. The table list contains only
        // Contact, so changes to other tables do not trigger a rerun.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Contact"}, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                // A new cursor is opened on each rerun and closed in the finally below; only the
                // statement outlives a single run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                    // Column positions follow the order of the SELECT list.
                    final int _cursorIndexOfEmailAddress = 0;
                    final int _cursorIndexOfExtension = 1;
                    final int _cursorIndexOfPhone = 2;
                    final int _cursorIndexOfMobile = 3;
                    final int _cursorIndexOfCompany = 4;
                    final int _cursorIndexOfHasChat = 5;
                    final int _cursorIndexOfHasVideo = 6;
                    final int _cursorIndexOfHasAudio = 7;
                    final int _cursorIndexOfHasScreenShare = 8;
                    final int _cursorIndexOfHasRoom = 9;
                    final int _cursorIndexOfContactID = 10;
                    final int _cursorIndexOfFirstName = 11;
                    final int _cursorIndexOfLastName = 12;
                    final int _cursorIndexOfName = 13;
                    final int _cursorIndexOfAvatarURL = 14;
                    final int _cursorIndexOfPresence = 15;
                    final int _cursorIndexOfIsSelf = 16;
                    final int _cursorIndexOfType = 17;
                try {
                   final ContactEntity _result;
                   final LocalCorrespondence _relation;
                    // An empty result returns null, and createFlow emits it as a value rather than
                    // ending the flow, so collectors see the self contact disappear.
                    if (_cursor.moveToFirst()) {
                        final String _tmpContactID;
                        if (_cursor.isNull(_cursorIndexOfContactID)) {
                            _tmpContactID = null;
                        } else {
                            _tmpContactID = _cursor.getString(_cursorIndexOfContactID);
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
                        final String _tmpAvatarURL;
                        if (_cursor.isNull(_cursorIndexOfAvatarURL)) {
                            _tmpAvatarURL = null;
                        } else {
                            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPresence);
                        // Presence and type are decoded exactly as in getOwnContact, so both
                        // methods produce equal entities for the same row.
                        final Presence _tmpPresence = __converters.toPresence(_tmp);
                        final boolean _tmpIsSelf;
                        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf) != 0;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpType_1 = __converters.toCode(_tmpType);
                        // Same all-NULL test as in getOwnContact: a null correspondence only when
                        // all five columns are NULL.
                        if (_cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfCompany)) {
                            _relation = null;
                        } else {
                            final String _tmpEmailAddress;
                            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                                _tmpEmailAddress = null;
                            } else {
                                _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                            }
                            final String _tmpExtension;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmpExtension = null;
                            } else {
                                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                            }
                            final String _tmpCompany;
                            if (_cursor.isNull(_cursorIndexOfCompany)) {
                                _tmpCompany = null;
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                            }
                            _relation = new LocalCorrespondence(_tmpEmailAddress,_tmpExtension,_tmpPhone,_tmpMobile,_tmpCompany);
                        }
                        final ContactFlags _relation_1;
                        // ContactFlags again becomes null only when all five flag columns are
                        // NULL.
                        if (_cursor.isNull(_cursorIndexOfHasChat) && _cursor.isNull(_cursorIndexOfHasVideo) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfHasScreenShare) && _cursor.isNull(_cursorIndexOfHasRoom)) {
                            _relation_1 = null;
                        } else {
                            final boolean _tmpHasChat;
                            _tmpHasChat = _cursor.getInt(_cursorIndexOfHasChat) != 0;
                            final boolean _tmpHasVideo;
                            _tmpHasVideo = _cursor.getInt(_cursorIndexOfHasVideo) != 0;
                            final boolean _tmpHasAudio;
                            _tmpHasAudio = _cursor.getInt(_cursorIndexOfHasAudio) != 0;
                            final boolean _tmpHasScreenShare;
                            _tmpHasScreenShare = _cursor.getInt(_cursorIndexOfHasScreenShare) != 0;
                            final boolean _tmpHasRoom;
                            _tmpHasRoom = _cursor.getInt(_cursorIndexOfHasRoom) != 0;
                            _relation_1 = new ContactFlags(_tmpHasChat,_tmpHasVideo,_tmpHasAudio,_tmpHasScreenShare,_tmpHasRoom);
                        }
                        // The argument order is the same as in getOwnContact, with correspondence
                        // and flags ahead of presence.
                        _result = new ContactEntity(_tmpContactID,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarURL,_relation,_relation_1,_tmpPresence,_tmpIsSelf,_tmpType_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. Releasing _statement now would return it to
                    // the pool while later reruns still bind and run it.
                    _cursor.close();
                }
            }

            // Runs when the garbage collector reclaims this Callable, once the Flow no longer
            // holds it. This is the only place the shared statement goes back to the pool.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the full list of conversation summaries, newest first, and emits again whenever
     * Message or Contact changes. observeConversationUpdates wraps this Flow and removes repeated
     * equal lists.
     */
    public final Flow<List<ConversationSummary>> observeConversations() {
        // The JOIN pairs each non-self contact with every message it sent or received that has no
        // GroupID and no RoomID, and GROUP BY folds these into one row per contact. In SQLite,
        // bare columns next to a single max() come from the row that holds the maximum, so Content
        // is the newest message's text. MessageCount counts unread (Read = 0) messages under the
        // same group and room filter. A contact with no such message gets no row.
        final String _sql = "SELECT ContactID, Name, FirstName, LastName, max(Received) as Received, AvatarURL, Presence, Content, (SELECT COUNT(*) FROM Message WHERE Read = 0 AND GroupID is null AND RoomID is null AND (ContactID = Message.SenderID OR ContactID = Message.RecipientID)) as MessageCount FROM Contact JOIN Message ON ContactID = Message.SenderID OR ContactID = Message.RecipientID WHERE IsSelf = 0 AND GroupID is null AND RoomID is null GROUP BY ContactID ORDER BY Received DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true wraps each rerun in a transaction, and the two table names make Room rerun the
        // query when either one changes.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Message","Contact"}, new Callable<List<ConversationSummary>>() {
            @Override
            public List<ConversationSummary> call() throws Exception {
                // The read runs inside a beginTransaction()/endTransaction() bracket. setTransactionSuccessful() is reached only after every row has
                // been read into the list, and endTransaction() runs in finally whether or not reading throws.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false);
                    try {
                        // getCount() sizes the list up front. Example: contact A with a read
                        // message at 100 and an unread message "yo" at 300 gives one item with
                        // Received 300, Content "yo" and MessageCount 1.
                        final ArrayList<ConversationSummary> _result = new ArrayList<ConversationSummary>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final ConversationSummary _item;
                            final String _tmpContactId;
                            // Columns are read by position in SELECT order: 0 ContactID, 1 Name, 2
                            // FirstName, 3 LastName, 4 Received, 5 AvatarURL, 6 Presence, 7
                            // Content, 8 MessageCount.
                            if (_cursor.isNull(0)) {
                                _tmpContactId = null;
                            } else {
                                _tmpContactId = _cursor.getString(0);
                            }
                            final String _tmpContactName;
                            if (_cursor.isNull(1)) {
                                _tmpContactName = null;
                            } else {
                                _tmpContactName = _cursor.getString(1);
                            }
                            final String _tmpFirstName;
                            if (_cursor.isNull(2)) {
                                _tmpFirstName = null;
                            } else {
                                _tmpFirstName = _cursor.getString(2);
                            }
                            final String _tmpLastName;
                            if (_cursor.isNull(3)) {
                                _tmpLastName = null;
                            } else {
                                _tmpLastName = _cursor.getString(3);
                            }
                            final LocalDateTime _tmpReceived;
                            final Long _tmp;
                            // Received is kept as a nullable Long, so toLocalDateTime receives
                            // null rather than 0 when the value is NULL.
                            if (_cursor.isNull(4)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(4);
                            }
                            _tmpReceived = __converters.toLocalDateTime(_tmp);
                            final String _tmpAvatarUrl;
                            if (_cursor.isNull(5)) {
                                _tmpAvatarUrl = null;
                            } else {
                                _tmpAvatarUrl = _cursor.getString(5);
                            }
                            final Presence _tmpPresence;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(6);
                            // As with the single-contact reads, Presence is read with getInt and
                            // no isNull check before decoding.
                            _tmpPresence = __converters.toPresence(_tmp_1);
                            final String _tmpContent;
                            if (_cursor.isNull(7)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = _cursor.getString(7);
                            }
                            final int _tmpMessageCount;
                            // COUNT(*) never yields NULL, so reading column 8 with getInt needs no
                            // null branch; a contact with no unread messages gets 0.
                            _tmpMessageCount = _cursor.getInt(8);
                            // The constructor takes MessageCount before Content, the reverse of
                            // the column order.
                            _item = new ConversationSummary(_tmpContactId,_tmpContactName,_tmpFirstName,_tmpLastName,_tmpReceived,_tmpAvatarUrl,_tmpPresence,_tmpMessageCount,_tmpContent);
                            _result.add(_item);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // As in observeOwnContact, the shared statement is released only when the Callable is
            // collected, because every rerun reuses it.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fetches one contact by ContactID. SELECT * leaves the column order to the table, so each
     * index is looked up by name, and a missing column throws IllegalArgumentException before any
     * row is read. A null id binds NULL, and ContactID = NULL matches no row in SQL, so the result
     * is null.
     */
    @Override
    public final Object findContact(final String id,
                                       final Continuation<? super ContactEntity> ansContinuation) {
        final String _sql = "SELECT * FROM Contact WHERE ContactID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The signal lets Room cancel the query when the calling coroutine is cancelled.
        final android.os.CancellationSignal _cancellationSignal = new android.os.CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Looking columns up by name means these reads keep working if the table's
                    // column order changes, unlike the fixed positions in getOwnContact.
                    final int _cursorIndexOfContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactID");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "AvatarURL");
                    final int _cursorIndexOfPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "Presence");
                    final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSelf");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "EmailAddress");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "Extension");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
                    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "Company");
                    final int _cursorIndexOfHasChat = CursorUtil.getColumnIndexOrThrow(_cursor, "HasChat");
                    final int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "HasVideo");
                    final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "HasAudio");
                    final int _cursorIndexOfHasScreenShare = CursorUtil.getColumnIndexOrThrow(_cursor, "HasScreenShare");
                    final int _cursorIndexOfHasRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "HasRoom");
                    final ContactEntity _result;
                    // An empty cursor means no contact has this id, so the method returns null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpContactID;
                        if (_cursor.isNull(_cursorIndexOfContactID)) {
                            _tmpContactID = null;
                        } else {
                            _tmpContactID = _cursor.getString(_cursorIndexOfContactID);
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
                        final String _tmpAvatarURL;
                        if (_cursor.isNull(_cursorIndexOfAvatarURL)) {
                            _tmpAvatarURL = null;
                        } else {
                            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
                        }
                        final Presence _tmpPresence;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPresence);
                        _tmpPresence = __converters.toPresence(_tmp);
                        final boolean _tmpIsSelf;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                        // Any non-zero stored value decodes to true; bind() only ever writes 1 or
                        // 0.
                        _tmpIsSelf = _tmp_1 != 0;
                        final int _tmpType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __converters.toCode(_tmp_2);
                        final LocalCorrespondence _relation;
                        // As in the other single-contact reads, correspondence and flags are
                        // rebuilt only when one of their columns is non-NULL.
                        if (_cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfCompany)) {
                            _relation = null;
                        } else {
                            final String _tmpEmailAddress;
                            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                                _tmpEmailAddress = null;
                            } else {
                                _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                            }
                            final String _tmpExtension;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmpExtension = null;
                            } else {
                                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                            }
                            final String _tmpCompany;
                            if (_cursor.isNull(_cursorIndexOfCompany)) {
                                _tmpCompany = null;
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                            }
                            _relation = new LocalCorrespondence(_tmpEmailAddress,_tmpExtension,_tmpPhone,_tmpMobile,_tmpCompany);
                        }
                        final ContactFlags _relation_1;
                        if (_cursor.isNull(_cursorIndexOfHasChat) && _cursor.isNull(_cursorIndexOfHasVideo) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfHasScreenShare) && _cursor.isNull(_cursorIndexOfHasRoom)) {
                            _relation_1 = null;
                        } else {
                            final boolean _tmpHasChat;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfHasChat);
                            _tmpHasChat = _tmp_3 != 0;
                            final boolean _tmpHasVideo;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHasVideo);
                            _tmpHasVideo = _tmp_4 != 0;
                            final boolean _tmpHasAudio;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHasAudio);
                            _tmpHasAudio = _tmp_5 != 0;
                            final boolean _tmpHasScreenShare;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfHasScreenShare);
                            _tmpHasScreenShare = _tmp_6 != 0;
                            final boolean _tmpHasRoom;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHasRoom);
                            _tmpHasRoom = _tmp_7 != 0;
                            _relation_1 = new ContactFlags(_tmpHasChat,_tmpHasVideo,_tmpHasAudio,_tmpHasScreenShare,_tmpHasRoom);
                        }
                        // _tmpType already holds the value returned by toCode, so it is passed
                        // through unchanged.
                        _result = new ContactEntity(_tmpContactID,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarURL,_relation,_relation_1,_tmpPresence,_tmpIsSelf,_tmpType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement released on every call, whether or
                    // not reading throws, since execute runs this Callable once.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, ansContinuation);
    }

    /**
     * Matches one number against Extension, Phone and Mobile. The same value is bound to all three
     * placeholders. Example: "204" finds a contact whose Extension is "204" even if its Phone and
     * Mobile differ. The query has no ORDER BY, and only the row moveToFirst() lands on is
     * returned. A null number binds NULL three times and matches nothing.
     */
    @Override
    public final Object findContactByNumber(final String number,
                                            final Continuation<? super ContactEntity> ansContinuation) {
        final String _sql = "SELECT * FROM Contact WHERE Extension = ? or Phone = ? or Mobile = ?";
        // Three arguments, one for each placeholder, all filled from the same number below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        _argIndex = 2;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        _argIndex = 3;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        final android.os.CancellationSignal _cancellationSignal = new android.os.CancellationSignal();
        // false: a single read with no transaction, cancelled through the signal above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
            @Override
            public ContactEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactID");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "AvatarURL");
                    final int _cursorIndexOfPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "Presence");
                    final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSelf");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "EmailAddress");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "Extension");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
                    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "Company");
                    final int _cursorIndexOfHasChat = CursorUtil.getColumnIndexOrThrow(_cursor, "HasChat");
                    final int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "HasVideo");
                    final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "HasAudio");
                    final int _cursorIndexOfHasScreenShare = CursorUtil.getColumnIndexOrThrow(_cursor, "HasScreenShare");
                    final int _cursorIndexOfHasRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "HasRoom");
                    final ContactEntity _result;
                    // Rows after the first are never read, so when several contacts share the
                    // number, the result is whichever row SQLite returns first.
                    if (_cursor.moveToFirst()) {
                        final String _tmpContactID;
                        if (_cursor.isNull(_cursorIndexOfContactID)) {
                            _tmpContactID = null;
                        } else {
                            _tmpContactID = _cursor.getString(_cursorIndexOfContactID);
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
                        final String _tmpAvatarURL;
                        if (_cursor.isNull(_cursorIndexOfAvatarURL)) {
                            _tmpAvatarURL = null;
                        } else {
                            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
                        }
                        final Presence _tmpPresence;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPresence);
                        _tmpPresence = __converters.toPresence(_tmp);
                        final boolean _tmpIsSelf;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                        _tmpIsSelf = _tmp_1 != 0;
                        final int _tmpType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __converters.toCode(_tmp_2);
                        final LocalCorrespondence _relation;
                        // Same all-NULL rule for correspondence as the other reads; a contact
                        // matched by Phone alone still gets a correspondence with only phone set.
                        if (_cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfCompany)) {
                            _relation = null;
                        } else {
                            final String _tmpEmailAddress;
                            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                                _tmpEmailAddress = null;
                            } else {
                                _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                            }
                            final String _tmpExtension;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmpExtension = null;
                            } else {
                                _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                            }
                            final String _tmpCompany;
                            if (_cursor.isNull(_cursorIndexOfCompany)) {
                                _tmpCompany = null;
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                            }
                            _relation = new LocalCorrespondence(_tmpEmailAddress,_tmpExtension,_tmpPhone,_tmpMobile,_tmpCompany);
                        }
                        final ContactFlags _relation_1;
                        if (_cursor.isNull(_cursorIndexOfHasChat) && _cursor.isNull(_cursorIndexOfHasVideo) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfHasScreenShare) && _cursor.isNull(_cursorIndexOfHasRoom)) {
                            _relation_1 = null;
                        } else {
                            final boolean _tmpHasChat;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfHasChat);
                            _tmpHasChat = _tmp_3 != 0;
                            final boolean _tmpHasVideo;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHasVideo);
                            _tmpHasVideo = _tmp_4 != 0;
                            final boolean _tmpHasAudio;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHasAudio);
                            _tmpHasAudio = _tmp_5 != 0;
                            final boolean _tmpHasScreenShare;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfHasScreenShare);
                            _tmpHasScreenShare = _tmp_6 != 0;
                            final boolean _tmpHasRoom;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHasRoom);
                            _tmpHasRoom = _tmp_7 != 0;
                            _relation_1 = new ContactFlags(_tmpHasChat,_tmpHasVideo,_tmpHasAudio,_tmpHasScreenShare,_tmpHasRoom);
                        }
                        // Built the same way as in findContact, so both lookups return equal
                        // entities for the same row.
                        _result = new ContactEntity(_tmpContactID,_tmpFirstName,_tmpLastName,_tmpName,_tmpAvatarURL,_relation,_relation_1,_tmpPresence,_tmpIsSelf,_tmpType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed and released once per call, the same as in findContact.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, ansContinuation);
    }

    /**
     * Blocking counterpart of observeConversations that returns one page. Received < ? applies
     * before grouping, so max(Received) and Content come only from messages older than before;
     * MessageCount is not limited by before. Example: before = 1000 and limit = 2, with A's
     * messages at 400 and 900 and B's at 700 and 1200: B's 1200 is filtered out, giving A (900)
     * then B (700).
     */
    @Override
    public final List<ConversationSummary> findConversationsBefore(final long before,
                                                                  final int limit) {
        final String _sql = "SELECT ContactID, Name, FirstName, LastName, max(Received) as Received, AvatarURL, Presence, Content, (SELECT COUNT(*) FROM Message WHERE Read = 0 AND GroupID is null AND RoomID is null AND (ContactID = Message.SenderID OR ContactID = Message.RecipientID)) as MessageCount FROM Contact JOIN Message ON ContactID = Message.SenderID OR ContactID = Message.RecipientID WHERE IsSelf = 0 AND GroupID is null AND RoomID is null AND Received < ? GROUP BY ContactID ORDER BY Received DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // before is compared directly with the stored Received values, so it must use the same
        // long units as that column.
        _statement.bindLong(_argIndex, before);
        _argIndex = 2;
        // limit is widened to long. LIMIT applies after GROUP BY, so it caps the number of
        // contacts, not the number of messages.
        _statement.bindLong(_argIndex, limit);
        // Room check that no suspending transaction is active before this method opens its own
        // blocking one on the caller's thread.
        __db.assertNotSuspendingTransaction();
        // The read is bracketed the same way as in observeConversations. setTransactionSuccessful() comes only after the
        // last row, and endTransaction() is in the outer finally so it runs even if opening the cursor throws.
        __db.beginTransaction();
        try {
            // Unlike the Flow and suspend methods, the query runs on the calling thread.
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
                // A page shorter than limit, including an empty list, means fewer matching
                // contacts exist before the given time.
                final ArrayList<ConversationSummary> _result = new ArrayList<ConversationSummary>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ConversationSummary _item;
                    final String _tmpContactId;
                    if (_cursor.isNull(0)) {
                        _tmpContactId = null;
                    } else {
                        _tmpContactId = _cursor.getString(0);
                    }
                    final String _tmpContactName;
                    if (_cursor.isNull(1)) {
                        _tmpContactName = null;
                    } else {
                        _tmpContactName = _cursor.getString(1);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(2)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(2);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(3)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(3);
                    }
                    final LocalDateTime _tmpReceived;
                    final Long _tmp;
                    if (_cursor.isNull(4)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(4);
                    }
                    // Received is decoded by the same converter as in observeConversations, so
                    // items from both paths carry comparable times.
                    _tmpReceived = __converters.toLocalDateTime(_tmp);
                    final String _tmpAvatarUrl;
                    if (_cursor.isNull(5)) {
                        _tmpAvatarUrl = null;
                    } else {
                        _tmpAvatarUrl = _cursor.getString(5);
                    }
                    final Presence _tmpPresence;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(6);
                    _tmpPresence = __converters.toPresence(_tmp_1);
                    final String _tmpContent;
                    if (_cursor.isNull(7)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = _cursor.getString(7);
                    }
                    final int _tmpMessageCount;
                    _tmpMessageCount = _cursor.getInt(8);
                    // Same field order as observeConversations, with MessageCount ahead of
                    // Content.
                    _item = new ConversationSummary(_tmpContactId,_tmpContactName,_tmpFirstName,_tmpLastName,_tmpReceived,_tmpAvatarUrl,_tmpPresence,_tmpMessageCount,_tmpContent);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // Each call acquires its own statement, so it is released together with the cursor
                // here rather than in a finalizer.
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
