/*
 * Stores Listing rows in RoomOverview and reads them back paired with their Contact rows.
 * observeRoomOverviews reads every overview and collects the distinct OwnerID values as keys of an
 * ArrayMap. loadContacts then fills each key with its ContactEntity through an IN query, and each
 * overview row is paired with the contact under its OwnerID. loadContacts splits key sets above
 * 999 into batches and calls itself on each. DateConverter translates dates, presence and type
 * codes on both the write and read paths, and insertAll writes through an OR REPLACE adapter
 * inside a transaction.
 */
package app.calllog;

import android.database.Cursor;

import app.call.model.Presence;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.Listing;
import app.data.model.ListingEntry;
import app.data.model.LocalCorrespondence;
import app.http.DateConverter;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

public final class RoomOverviewDao implements ListingApi {
    public final RoomDatabase database;
    /**
     * Created by the field initializer, which runs before the constructor body, so the anonymous
     * adapter built there can already use it in bind().
     */
    public final DateConverter converters = new DateConverter();
    /**
     * Writes Listing rows with OR REPLACE, so an overview that collides with a stored row
     * overwrites it.
     */
    public final EntityInsertionAdapter replaceAdapter;

    public RoomOverviewDao(RoomDatabase database) {

        this.database = database;
        this.replaceAdapter = new EntityInsertionAdapter(database) {

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                final Listing overview = (Listing) entity;
                if (overview.ownerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, overview.ownerId);
                }
                // The date is stored as a Long; when the converter gives null the column gets SQL
                // NULL.
                Long _converted_date = converters.fromLocalDateTime(overview.date);
                if (_converted_date == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _converted_date);
                }
                // Type is always bound as a number from fromCode, never as NULL.
                statement.bindLong(3, converters.fromCode(overview.type));
            }

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `RoomOverview` (`OwnerID`,`Date`,`Type`) VALUES (?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final Flow<List<ListingEntry>> observeRoomOverviews() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `RoomOverview`.`OwnerID` AS `OwnerID`, `RoomOverview`.`Date` AS `Date`, `RoomOverview`.`Type` AS `Type` FROM RoomOverview", 0);

        // The true argument runs call() in a transaction. Contact is listed beside RoomOverview so
        // that a contact change also reruns the query, since contact data is part of each emitted
        // entry.
        return CoroutinesRoom.createFlow(database, true, new String[]{"Contact", "RoomOverview"}, new Callable<List<ListingEntry>>() {
            @Override
            public final List<ListingEntry> call() {
                // The overview read and the contact lookup both happen before endTransaction(). setTransactionSuccessful() is reached
                // only once the full list has been built.
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, statement, true);
                    try {
                        // Keyed by OwnerID with null placeholders; duplicate owners collapse to
                        // one key, so three overviews of the same owner cause one lookup.
                        ArrayMap<String, ContactEntity> contactsById = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            // The first pass only gathers keys; values are filled later in one
                            // query instead of one query per row.
                            contactsById.put(cursor.getString(0), null);
                        }
                        // Rewinds to before the first row so the second loop walks all rows again
                        // from row 0.
                        cursor.moveToPosition(-1);
                        // Afterwards each key maps to its ContactEntity, or stays null when no
                        // Contact row has that ID.
                        loadContacts(contactsById);
                        List<ListingEntry> itemList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Listing overview;
                            // A row with all three columns NULL yields a null Listing, yet still
                            // produces an entry with its contact lookup.
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2)) {
                                overview = null;
                            } else {
                                String ownerId;
                                if (cursor.isNull(0)) {
                                    ownerId = null;
                                } else {
                                    ownerId = cursor.getString(0);
                                }
                                Long value;
                                if (cursor.isNull(1)) {
                                    value = null;
                                } else {
                                    value = cursor.getLong(1);
                                }
                                LocalDateTime date = converters.toLocalDateTime(value);
                                // getInt reads a NULL Type as 0, which decodes to 1.
                                int storedType = cursor.getInt(2);
                                // Stored type 1 decodes to 2, every other value decodes to 1
                                int type;
                                if (storedType == 1) {
                                    type = 2;
                                } else {
                                    type = 1;
                                }
                                overview = new Listing(ownerId, date, type);
                            }
                            // Looks up by the same OwnerID used as a key in the first pass, so
                            // entries whose contact was not found get null.
                            ContactEntity contact = contactsById.getOrDefault(cursor.getString(0), null);
                            itemList.add(new ListingEntry(overview, contact));
                        }
                        // Marked successful only after both queries and the pairing finish; an
                        // exception in between skips the mark, so endTransaction rolls back.
                        database.setTransactionSuccessful();
                        return itemList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public final void finalize() {
                // Released when the callable is collected, since each rerun of the flow reuses
                // this query.
                statement.release();
            }
        });
    }

    /**
     * Fills the map's values in place: each key that matches a Contact row gets its ContactEntity,
     * and the others keep their current value. Callers pass maps whose values are null
     * placeholders.
     */
    public final void loadContacts(final ArrayMap<String, ContactEntity> contacts) {
        Set<String> keys = contacts.keySet();
        // No keys means no query and no change.
        if (keys.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999
        if (contacts.size() > 999) {
            // Example: 2500 keys are loaded as batches of 999, 999 and 502, each through a
            // recursive call that takes the direct path below.
            ArrayMap<String, ContactEntity> _tmpInnerMap = new ArrayMap<>(999);
            int _resultIndexLimit = contacts.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _resultIndexLimit) {
                _tmpInnerMap.put(contacts.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadContacts(_tmpInnerMap);
                    // Copies the found contacts back; the batch keys already exist in contacts, so
                    // its size and the loop bound stay unchanged.
                    contacts.putAll((java.util.Map<String, ContactEntity>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the final partial batch, such as the last 502 keys in the example above.
            if (_tmpIndex > 0) {
                loadContacts(_tmpInnerMap);
                contacts.putAll((java.util.Map<String, ContactEntity>) _tmpInnerMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom` FROM `Contact` WHERE `ContactID` IN (");
        int _inputSize = contacts.size();
        // Writes one ? per key, comma separated; for 3 keys the query ends in IN (?,?,?).
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        // The argument count equals the key count, at most 999 here.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 0);
        // Keys bind in iteration order from index 1; their order does not matter for IN.
        Iterator<String> _iterator = keys.iterator();
        int _argIndex = 1;
        while (_iterator.hasNext()) {
            String _item = _iterator.next();
            // A null key is bound with bindNull. IN never matches NULL, so that key keeps its null
            // value.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex += 1;
        }
        // The cursor is closed in finally, including on the early return below.
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(cursor, "ContactID");
            // If ContactID is absent from the result, every value stays as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String _tmpKey = cursor.getString(_itemKeyIndex);
                // Only rows for a requested key are decoded; the key read here is also the one the
                // result is stored under.
                if (contacts.containsKey(_tmpKey)) {
                    String contactId;
                    if (cursor.isNull(0)) {
                        contactId = null;
                    } else {
                        contactId = cursor.getString(0);
                    }
                    String firstName;
                    if (cursor.isNull(1)) {
                        firstName = null;
                    } else {
                        firstName = cursor.getString(1);
                    }
                    String lastName;
                    if (cursor.isNull(2)) {
                        lastName = null;
                    } else {
                        lastName = cursor.getString(2);
                    }
                    String name;
                    if (cursor.isNull(3)) {
                        name = null;
                    } else {
                        name = cursor.getString(3);
                    }
                    String avatarUrl;
                    if (cursor.isNull(4)) {
                        avatarUrl = null;
                    } else {
                        avatarUrl = cursor.getString(4);
                    }
                    // Presence and type are stored as integers and decoded by the converter.
                    Presence status = converters.toPresence(cursor.getInt(5));
                    boolean isSelf = cursor.getInt(6) != 0;
                    int type = converters.toCode(cursor.getInt(7));
                    // The embedded details are null when all of their columns are null
                    LocalCorrespondence otherInfo;
                    if (cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11)
                            && cursor.isNull(12)) {
                        otherInfo = null;
                    } else {
                        String emailAddress;
                        if (cursor.isNull(8)) {
                            emailAddress = null;
                        } else {
                            emailAddress = cursor.getString(8);
                        }
                        String extension;
                        if (cursor.isNull(9)) {
                            extension = null;
                        } else {
                            extension = cursor.getString(9);
                        }
                        String phone;
                        if (cursor.isNull(10)) {
                            phone = null;
                        } else {
                            phone = cursor.getString(10);
                        }
                        String mobile;
                        if (cursor.isNull(11)) {
                            mobile = null;
                        } else {
                            mobile = cursor.getString(11);
                        }
                        String company;
                        if (cursor.isNull(12)) {
                            company = null;
                        } else {
                            company = cursor.getString(12);
                        }
                        otherInfo = new LocalCorrespondence(emailAddress, extension, phone, mobile, company);
                    }
                    ContactFlags capabilities;
                    // Capabilities are null only when columns 13 to 17 are all NULL. Otherwise a
                    // NULL flag reads as 0 and becomes false, so HasChat 1 with the other four
                    // NULL gives ContactFlags(true, false, false, false, false).
                    if (cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                            && cursor.isNull(17)) {
                        capabilities = null;
                    } else {
                        boolean hasChat;
                        boolean hasVideo;
                        boolean hasAudio;
                        boolean hasScreenShare;
                        boolean hasRoom;
                        if (cursor.getInt(13) != 0) {
                            hasChat = true;
                        } else {
                            hasChat = false;
                        }
                        if (cursor.getInt(14) != 0) {
                            hasVideo = true;
                        } else {
                            hasVideo = false;
                        }
                        if (cursor.getInt(15) != 0) {
                            hasAudio = true;
                        } else {
                            hasAudio = false;
                        }
                        if (cursor.getInt(16) != 0) {
                            hasScreenShare = true;
                        } else {
                            hasScreenShare = false;
                        }
                        if (cursor.getInt(17) != 0) {
                            hasRoom = true;
                        } else {
                            hasRoom = false;
                        }
                        capabilities = new ContactFlags(hasChat, hasVideo, hasAudio, hasScreenShare, hasRoom);
                    }
                    // Replaces the null placeholder under the same key, so the map size does not
                    // change.
                    contacts.put(_tmpKey, new ContactEntity(contactId, firstName, lastName, name, avatarUrl, otherInfo, capabilities, status, isSelf, type));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object insertAll(final List<? extends Listing> entries, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                database.beginTransaction();
                try {
                    replaceAdapter.insert(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
