/*
 * Stores favorites in the Favorite table and reads them back, each paired with its row from the
 * Contact table. Reads run in two steps: a query on Favorite collects contact IDs into an
 * ArrayMap, and fillContacts then fills that map from Contact in batches of at most 999 keys. The
 * favorite rows are matched to their contacts through that map. Flow readers are re-run whenever
 * either table changes, while the two date lookups run once per call. Writes go through the shared
 * insertAdapter, and dateConverter translates between LocalDateTime and the long timestamps stored
 * in the date columns.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.call.model.Presence;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.LocalCorrespondence;
import app.data.model.LocalFavorite;
import app.data.model.LocalFavoriteWithContact;
import app.http.DateConverter;

import java.time.LocalDateTime;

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
import java.util.Set;

/**
 * Every ContactApi method on this class builds its own query. The only state the methods share is
 * the database, the insert adapter and the converter.
 */
public final class FavoriteDaoImpl implements ContactApi {
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by insertAll for every write, so each call does not
     * need its own adapter.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * A single converter handles both directions: dates when binding and reading, and the Presence
     * and contact-type codes in fillContacts.
     */
    public final DateConverter dateConverter = new DateConverter();

    public FavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        // The position numbers bound below must match the column order in the INSERT text from
        // createQuery(). ID is 1, the two dates are 2 and 3, ContactID is 4, Synced is 5 and State is 6.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                // The adapter is only handed LocalFavorite objects by insertAll, so this cast
                // holds for the calls made from this class.
                LocalFavorite localFavorite = (LocalFavorite) obj;
                if (localFavorite.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, localFavorite.id);
                }
                // Dates go in as long timestamps. A date the converter maps to null takes the bindNull
                // branch instead of bindLong.
                Long timestamp = FavoriteDaoImpl.this.dateConverter.fromLocalDateTime(localFavorite.createdDate);
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, timestamp.longValue());
                }
                Long timestamp2 = FavoriteDaoImpl.this.dateConverter.fromLocalDateTime(localFavorite.updatedDate);
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp2.longValue());
                }
                if (localFavorite.contactId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, localFavorite.contactId);
                }
                // synced and state are read as plain ints, so they never take a bindNull branch
                // the way the string and date fields do.
                supportSQLiteStatement.bindLong(5, localFavorite.synced);
                supportSQLiteStatement.bindLong(6, localFavorite.state);
            }

            @Override
            public final String createQuery() {
                // With OR REPLACE, a row that conflicts with an existing row on a uniqueness
                // constraint replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `Favorite` (`ID`,`CreatedDate`,`UpdatedDate`,`ContactID`,`Synced`,`State`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Loads the contacts whose IDs are the map's keys into its values, at most 999 keys per query.
    public final void fillContacts(ArrayMap<String, ContactEntity> arrayMap) {
        Presence presence;
        int contactType;
        LocalCorrespondence localCorrespondence;
        ContactFlags contactFlags;
        // The key set is a live view of the map, and the batched branch below reads keys by index.
        Set<String> keySet = arrayMap.keySet();
        // With no keys there is nothing to look up, so no query is built. This also keeps the IN
        // list from ever being empty.
        if (keySet.isEmpty()) {
            return;
        }
        // Splits a large map into batches of 999. For 2000 keys, the batches hold keys 0 to 998,
        // then 999 to 1997, and the remainder handled after the loop holds keys 1998 and 1999.
        // Each batch reaches this method again with 999 or fewer keys and so takes the
        // single-query path.
        if (arrayMap.size() > 999) {
            ArrayMap<String, ContactEntity> arrayMap2 = new ArrayMap<>(999);
            int size = arrayMap.size();
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                // Keys are copied with null values. The recursive call fills in the values for the
                // contacts it finds.
                arrayMap2.put(arrayMap.keyAt(i), null);
                i2++;
                if (i2 == 999) {
                    fillContacts(arrayMap2);
                    // Each batch key already exists in arrayMap, so putAll only overwrites values.
                    // Keys with no matching contact stay null.
                    arrayMap.putAll((java.util.Map<String, ContactEntity>) arrayMap2);
                    arrayMap2 = new ArrayMap<>(999);
                    i2 = 0;
                }
                i++;
            }
            // i2 counts the keys in a batch that was never flushed. It is zero only when the key
            // count is an exact multiple of 999.
            if (i2 > 0) {
                fillContacts(arrayMap2);
                arrayMap.putAll((java.util.Map<String, ContactEntity>) arrayMap2);
                return;
            }
            return;
        }
        // The getInt and getString calls below read fixed positions 0 to 17. They depend on this
        // exact column order, so a change here needs a matching change there.
        StringBuilder b = new StringBuilder("SELECT `ContactID`,`FirstName`,`LastName`,`Name`,`AvatarURL`,`Presence`,`IsSelf`,`Type`,`EmailAddress`,`Extension`,`Phone`,`Mobile`,`Company`,`HasChat`,`HasVideo`,`HasAudio`,`HasScreenShare`,`HasRoom` FROM `Contact` WHERE `ContactID` IN (");
        int size2 = arrayMap.size();
        // Appends one "?" per key, separated by commas, so the placeholder count equals the key
        // count.
        StringUtil.appendPlaceholders(b, size2);
        b.append(")");
        // The argument count declared to acquire has to equal the number of placeholders. Each key
        // is then bound to one of them.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(b.toString(), size2 + 0);
        Iterator it2 = keySet.iterator();
        // SQLite bind positions start at 1, while cursor columns start at 0.
        int i3 = 1;
        while (true) {
            Iterator keySetIterator = it2;
            if (!keySetIterator.hasNext()) {
                break;
            }
            String str2 = (String) keySetIterator.next();
            // A null key is bound as SQL NULL. Under SQL comparison rules, "IN" never matches
            // NULL, so that key keeps its null value.
            if (str2 == null) {
                acquire.bindNull(i3);
            } else {
                acquire.bindString(i3, str2);
            }
            i3++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false);
        try {
            // The ContactID column is looked up by name. If it is missing, the method returns
            // early and leaves every value null, and the finally block still closes the cursor.
            int columnIndex = CursorUtil.getColumnIndex(query, "ContactID");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                if (!query.isNull(columnIndex)) {
                    String string = query.getString(columnIndex);
                    // Only rows whose ID was requested overwrite a map value. Keys that match no
                    // row keep their null value.
                    if (arrayMap.containsKey(string)) {
                        String string2 = query.isNull(0) ? null : query.getString(0);
                        String string3 = query.isNull(1) ? null : query.getString(1);
                        String string4 = query.isNull(2) ? null : query.getString(2);
                        String string5 = query.isNull(3) ? null : query.getString(3);
                        String string6 = query.isNull(4) ? null : query.getString(4);
                        // The integer columns are turned into the model's Presence and
                        // contact-type values through the shared converter. IsSelf becomes true
                        // for any nonzero value.
                        presence = this.dateConverter.toPresence(query.getInt(5));
                        boolean z = query.getInt(6) != 0;
                        contactType = this.dateConverter.toCode(query.getInt(7));
                        // The correspondence object is built only when at least one of columns 8
                        // to 12 is non-null. If all five are NULL, the contact carries null
                        // instead.
                        if (query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12)) {
                            localCorrespondence = null;
                        } else {
                            localCorrespondence = new LocalCorrespondence(query.isNull(8) ? null : query.getString(8), query.isNull(9) ? null : query.getString(9), query.isNull(10) ? null : query.getString(10), query.isNull(11) ? null : query.getString(11), query.isNull(12) ? null : query.getString(12));
                        }
                        // The same rule applies to the capability flags in columns 13 to 17. When
                        // some of them are non-null, any NULL among them reads as 0 and becomes
                        // false.
                        if (query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17)) {
                            contactFlags = null;
                        } else {
                            contactFlags = new ContactFlags(query.getInt(13) != 0, query.getInt(14) != 0, query.getInt(15) != 0, query.getInt(16) != 0, query.getInt(17) != 0);
                        }
                        arrayMap.put(string, new ContactEntity(string2, string3, string4, string5, string6, localCorrespondence, contactFlags, presence, z, contactType));
                    }
                }
            }
        } finally {
            query.close();
        }
    }

    @Override // app.calllog.ContactApi
    public final Object getOldestUpdatedDate(Continuation<? super LocalDateTime> continuation) {
        // Only rows with Synced = 1 are considered. Sorting ascending with LIMIT 1 gives the
        // earliest UpdatedDate.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT UpdatedDate FROM Favorite WHERE Synced = 1 ORDER BY UpdatedDate ASC LIMIT 1", 0);
        // A one-shot suspend query run outside a transaction. The CancellationSignal lets the
        // query be cancelled along with the coroutine.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<LocalDateTime>() {
            @Override // java.util.concurrent.Callable
            public LocalDateTime call() throws Exception {
                Long l = null;
                Cursor query = DBUtil.query(FavoriteDaoImpl.this.database, acquire, false);
                try {
                    // If there are no matching rows, the result is null. If the first row's
                    // UpdatedDate is NULL, the converter is called with null.
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            l = Long.valueOf(query.getLong(0));
                        }
                        return FavoriteDaoImpl.this.dateConverter.toLocalDateTime(l);
                    }
                    return null;
                } finally {
                    query.close();
                    // The query is used once, so it is released as soon as this single run
                    // finishes.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.ContactApi
    public final Flow<List<LocalFavoriteWithContact>> getAll() {
        // Only rows with State = 0 are read. The AS aliases fix the columns at positions 0 to 5,
        // which the reads below use directly.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `Favorite`.`ID` AS `ID`, `Favorite`.`CreatedDate` AS `CreatedDate`, `Favorite`.`UpdatedDate` AS `UpdatedDate`, `Favorite`.`ContactID` AS `ContactID`, `Favorite`.`Synced` AS `Synced`, `Favorite`.`State` AS `State` FROM Favorite WHERE State = 0", 0);
        // The Flow re-runs call() when either Contact or Favorite changes, so a changed contact
        // also updates the favorites list.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Contact", "Favorite"}, new Callable<List<LocalFavoriteWithContact>>() {
            @Override // java.util.concurrent.Callable
            public List<LocalFavoriteWithContact> call() throws Exception {
                ContactEntity orDefault;
                // Reading the favorites and then their contacts inside one transaction means both
                // reads see the same database state.
                FavoriteDaoImpl.this.database.beginTransaction();
                try {
                    Cursor query = DBUtil.query(FavoriteDaoImpl.this.database, acquire, true);
                    try {
                        ArrayMap<String, ContactEntity> arrayMap = new ArrayMap<>();
                        // The first pass only collects distinct non-null contact IDs as map keys.
                        // A duplicate ID collapses into one key.
                        while (query.moveToNext()) {
                            if (!query.isNull(3)) {
                                arrayMap.put(query.getString(3), null);
                            }
                        }
                        // Moves the cursor back to before the first row so the second loop starts
                        // again at row 0.
                        query.moveToPosition(-1);
                        FavoriteDaoImpl.this.fillContacts(arrayMap);
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            // LocalFavorite is null only when all six columns are NULL. Otherwise
                            // each NULL string or date field becomes a null field.
                            LocalFavorite localFavorite = (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5)) ? null : new LocalFavorite(query.isNull(0) ? null : query.getString(0), FavoriteDaoImpl.this.dateConverter.toLocalDateTime(query.isNull(1) ? null : Long.valueOf(query.getLong(1))), FavoriteDaoImpl.this.dateConverter.toLocalDateTime(query.isNull(2) ? null : Long.valueOf(query.getLong(2))), query.isNull(3) ? null : query.getString(3), query.getInt(4), query.getInt(5));
                            if (query.isNull(3)) {
                                orDefault = null;
                            } else {
                                // A favorite whose contact was not found gets a null contact,
                                // because its map value was never filled.
                                orDefault = arrayMap.getOrDefault(query.getString(3), null);
                            }
                            arrayList.add(new LocalFavoriteWithContact(localFavorite, orDefault));
                        }
                        // setTransactionSuccessful() is reached only after every row has been read. endTransaction() runs in finally
                        // whether or not that happened.
                        FavoriteDaoImpl.this.database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        query.close();
                    }
                } finally {
                    FavoriteDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // The Flow can run call() many times, so the query is released only when the
                // callable is garbage-collected, not after each run.
                acquire.release();
            }
        });
    }

    @Override // app.calllog.ContactApi
    public final Object getLatestUpdatedDate(Continuation<? super LocalDateTime> continuation) {
        // The same as getOldestUpdatedDate but sorted descending, so it returns the most recent
        // UpdatedDate among synced rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT UpdatedDate FROM Favorite WHERE Synced = 1 ORDER BY UpdatedDate DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<LocalDateTime>() {
            @Override // java.util.concurrent.Callable
            public LocalDateTime call() throws Exception {
                Long l = null;
                Cursor query = DBUtil.query(FavoriteDaoImpl.this.database, acquire, false);
                try {
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            l = Long.valueOf(query.getLong(0));
                        }
                        return FavoriteDaoImpl.this.dateConverter.toLocalDateTime(l);
                    }
                    return null;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override // app.calllog.ContactApi
    public final Flow<LocalFavoriteWithContact> getByContactId(String str) {
        // SELECT * leaves the column order to the table definition, so the columns are looked up
        // by name below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Favorite WHERE ContactID = ? AND State = 0", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Contact", "Favorite"}, new Callable<LocalFavoriteWithContact>() {
            @Override // java.util.concurrent.Callable
            public LocalFavoriteWithContact call() throws Exception {
                ContactEntity orDefault;
                FavoriteDaoImpl.this.database.beginTransaction();
                LocalFavoriteWithContact localFavoriteWithContact = null;
                try {
                    Cursor query = DBUtil.query(FavoriteDaoImpl.this.database, acquire, true);
                    try {
                        // Each lookup throws if its column is absent from the result.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ID");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "CreatedDate");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "UpdatedDate");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ContactID");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "Synced");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "State");
                        ArrayMap<String, ContactEntity> arrayMap = new ArrayMap<>();
                        while (query.moveToNext()) {
                            if (!query.isNull(columnIndexOrThrow4)) {
                                arrayMap.put(query.getString(columnIndexOrThrow4), null);
                            }
                        }
                        query.moveToPosition(-1);
                        // Contacts are loaded for every matching row, but only the first row is
                        // turned into a result.
                        FavoriteDaoImpl.this.fillContacts(arrayMap);
                        // If no row matches, null is returned and the transaction is still marked
                        // successful.
                        if (query.moveToFirst()) {
                            LocalFavorite localFavorite = (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6)) ? null : new LocalFavorite(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), FavoriteDaoImpl.this.dateConverter.toLocalDateTime(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2))), FavoriteDaoImpl.this.dateConverter.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3))), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6));
                            if (query.isNull(columnIndexOrThrow4)) {
                                orDefault = null;
                            } else {
                                orDefault = arrayMap.getOrDefault(query.getString(columnIndexOrThrow4), null);
                            }
                            localFavoriteWithContact = new LocalFavoriteWithContact(localFavorite, orDefault);
                        }
                        FavoriteDaoImpl.this.database.setTransactionSuccessful();
                        return localFavoriteWithContact;
                    } finally {
                        query.close();
                    }
                } finally {
                    FavoriteDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override // app.calllog.ContactApi
    public final Object insertAll(final List<? extends LocalFavorite> list, Continuation<? super Unit> continuation) {
        // All rows are written between one beginTransaction() and one endTransaction(). If any element throws, setTransactionSuccessful() is skipped.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                FavoriteDaoImpl.this.database.beginTransaction();
                try {
                    // Each element is bound through bind() and written with INSERT OR REPLACE, so
                    // existing conflicting rows are overwritten.
                    FavoriteDaoImpl.this.insertAdapter.insert(list);
                    FavoriteDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FavoriteDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
