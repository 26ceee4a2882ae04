/*
 * Implements the Room database for a twelve-table schema at version 6, as a subclass of HorizonDB.
 * createOpenHelper() wraps a RoomOpenHelper delegate that creates and drops the tables, runs hooks
 * around migration, compares the file's real structure with the expected one, and passes each
 * opened handle to the base class and its callbacks. The same twelve table names appear in
 * createAllTables(), dropAllTables(), onValidateSchema(), createInvalidationTracker() and
 * clearAllTables(), so adding, removing or renaming a table means editing all five together. The
 * remaining overrides report the migration objects and converter needs, and the DAO getters each
 * build one object lazily behind a lock shared on this instance.
 */
package uk.co.prilano.horizon.data.local.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.calllog.AttachmentApi;
import app.calllog.CallLogDao;
import app.calllog.ContactApi;
import app.calllog.ContactDaoImpl;
import app.calllog.ConversationApi;
import app.calllog.FavoriteDaoImpl;
import app.calllog.FolderApi;
import app.calllog.GroupEventDaoImpl;
import app.calllog.GroupMemberDaoImpl;
import app.calllog.ItemApi;
import app.calllog.LabelApi;
import app.calllog.ListingApi;
import app.calllog.LocalGroupDaoImpl;
import app.calllog.MailboxApi;
import app.calllog.MessageApi;
import app.calllog.MessageDaoImpl;
import app.calllog.MissedCallDaoImpl;
import app.calllog.NoteApi;
import app.calllog.RoomAccessRequestDaoImpl;
import app.calllog.RoomDao;
import app.calllog.RoomMemberDao;
import app.calllog.RoomOverviewDao;
import app.calllog.TagApi;
import app.calllog.ThreadMessageApi;
import app.migrations.ContactCompanyMigration;
import app.migrations.ContactMessageMigration;
import app.migrations.RoomMessageMigration;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room calls the overrides here while building and opening the database. Callers reach the DAOs
 * through the getter methods, not the public fields, which stay null until the matching getter
 * first runs.
 */
public final class HorizonDB_Impl extends HorizonDB {
    /**
     * volatile is what makes the unlocked first read in each getter sound: a thread that sees a
     * non-null value also sees the fully constructed DAO. Without it, the double-checked lock
     * could hand out an object whose constructor writes are not yet visible to that thread.
     */
    public volatile CallLogDao callLogDao;

    public volatile MessageDaoImpl messageDao;

    public volatile RoomDao roomDao;

    public volatile FavoriteDaoImpl favoriteDao;

    public volatile MissedCallDaoImpl missedCallDao;

    public volatile ContactDaoImpl contactDao;

    public volatile LocalGroupDaoImpl groupDao;

    public volatile RoomOverviewDao roomOverviewDao;

    public volatile RoomAccessRequestDaoImpl roomAccessRequestDao;

    public volatile GroupEventDaoImpl groupEventDao;

    public volatile RoomMemberDao roomMemberDao;

    public volatile GroupMemberDaoImpl groupMemberDao;

    /**
     * Room calls this once while building the database. It builds a RoomOpenHelper whose delegate
     * holds the schema logic and wraps it in a helper from the configured factory, but opens no
     * file; the delegate methods run later, when a handle is first requested. The 6 given to
     * Delegate is the schema version, so a file at a lower version goes through the migrations
     * before it is used.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Every table and index created in createAllTables() must also appear in onValidateSchema() with the same columns,
        // nullability, defaults, key order and indices, or the check in onValidateSchema() rejects the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            // Runs on a file with no schema yet, before onCreate(), and again right after
            // dropAllTables() when Room rebuilds the schema instead of migrating. None of the
            // tables declare foreign keys, so the order of the statements between tables carries
            // no constraint.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase db = (SupportSQLiteDatabase) _db;
                // IF NOT EXISTS lets this run over a file that already has the table without
                // failing, but it never alters an existing table, so a stale column set is only
                // caught by the check in onValidateSchema().
                db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`ContactID` TEXT NOT NULL, `FirstName` TEXT NOT NULL, `LastName` TEXT NOT NULL, `Name` TEXT NOT NULL, `AvatarURL` TEXT, `Presence` INTEGER NOT NULL, `IsSelf` INTEGER NOT NULL, `Type` INTEGER NOT NULL DEFAULT 0, `EmailAddress` TEXT, `Extension` TEXT, `Phone` TEXT, `Mobile` TEXT, `Company` TEXT, `HasChat` INTEGER NOT NULL, `HasVideo` INTEGER NOT NULL, `HasAudio` INTEGER NOT NULL, `HasScreenShare` INTEGER NOT NULL, `HasRoom` INTEGER NOT NULL, PRIMARY KEY(`ContactID`))");
                // TxCount and Error carry DEFAULT 0, so an INSERT that leaves them out stores 0
                // instead of failing NOT NULL. ErrorNextTransmitTime and TraceId have no NOT NULL
                // and may hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`MessageID` TEXT NOT NULL, `SenderID` TEXT NOT NULL, `RecipientID` TEXT, `GroupID` TEXT, `RoomID` TEXT, `Content` TEXT NOT NULL, `Received` INTEGER NOT NULL, `Confirmed` INTEGER NOT NULL, `Synced` INTEGER NOT NULL, `Read` INTEGER NOT NULL, `TxCount` INTEGER NOT NULL DEFAULT 0, `Error` INTEGER NOT NULL DEFAULT 0, `ErrorNextTransmitTime` INTEGER, `TraceId` TEXT, PRIMARY KEY(`MessageID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGroup` (`GroupID` TEXT NOT NULL, `CreatedAt` INTEGER NOT NULL, `Name` TEXT NOT NULL, PRIMARY KEY(`GroupID`))");
                // The key is the pair (GroupID, ContactID): one contact may appear in many groups,
                // but each pair only once. The key's own index leads with GroupID, so the separate
                // index on the next line serves lookups by ContactID alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMember` (`GroupID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `IsCurrentMember` INTEGER NOT NULL, PRIMARY KEY(`GroupID`, `ContactID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_GroupMember_ContactID` ON `GroupMember` (`ContactID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GroupEvent` (`GroupEventID` TEXT NOT NULL, `Received` INTEGER NOT NULL, `ParentID` TEXT, `RoomID` TEXT, `SenderID` TEXT, `ReceiverID` TEXT NOT NULL, `Action` TEXT NOT NULL, `Synced` INTEGER NOT NULL, PRIMARY KEY(`GroupEventID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Room` (`RoomID` TEXT NOT NULL, `Name` TEXT NOT NULL, `CreatedAt` INTEGER NOT NULL, `UpdatedAt` INTEGER NOT NULL, `OwnerID` TEXT NOT NULL, `IsLocked` INTEGER NOT NULL, `ConfNumber` TEXT NOT NULL, `ConfID` TEXT NOT NULL, `ParticipantID` TEXT, `UpdatesUrl` TEXT, PRIMARY KEY(`RoomID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MissedCall` (`CallId` TEXT NOT NULL, `DisplayName` TEXT NOT NULL, `From` TEXT NOT NULL, `DateTime` INTEGER NOT NULL, PRIMARY KEY(`CallId`))");
                // Synced has DEFAULT 0, and Name and ContactID are the only nullable columns,
                // matching the false flags in the CallLog block of onValidateSchema().
                db.execSQL("CREATE TABLE IF NOT EXISTS `CallLog` (`ID` TEXT NOT NULL, `Type` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `Number` TEXT NOT NULL, `StartDateTime` INTEGER NOT NULL, `EndDateTime` INTEGER NOT NULL, `Name` TEXT, `ContactID` TEXT, `Synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ID`))");
                // Same shape as GroupMember: a composite key of (RoomID, ContactID), with its own
                // ContactID index on the next line.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RoomMember` (`RoomID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `IsCurrentMember` INTEGER NOT NULL, PRIMARY KEY(`RoomID`, `ContactID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_RoomMember_ContactID` ON `RoomMember` (`ContactID`)");
                // OwnerID alone is the key, so the table holds at most one row per OwnerID.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RoomOverview` (`OwnerID` TEXT NOT NULL, `Date` INTEGER NOT NULL, `Type` INTEGER NOT NULL, PRIMARY KEY(`OwnerID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RoomAccessRequest` (`RequestID` TEXT NOT NULL, `RoomID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `ExpiryDate` INTEGER NOT NULL, `AccessRequestResponse` TEXT NOT NULL, PRIMARY KEY(`RequestID`))");
                // Synced and State both default to 0, and ContactID is the only column that may be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`ID` TEXT NOT NULL, `CreatedDate` INTEGER NOT NULL, `UpdatedDate` INTEGER NOT NULL, `ContactID` TEXT, `Synced` INTEGER NOT NULL DEFAULT 0, `State` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ID`))");
                // room_master_table is Room's own bookkeeping table. It is absent from
                // dropAllTables(), from the invalidation tracker list and from clearAllTables(),
                // so none of those three touch it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps a single row, and INSERT OR REPLACE overwrites it on each
                // run rather than adding a second one. The stored string must equal the first hash
                // passed to RoomOpenHelper at the end of this method, because the helper compares
                // the two when it opens an existing file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '521072aaf781364143460d316be61dca')");
            }

            // Room calls this when it rebuilds rather than migrates, just before
            // createAllTables(). Only the schema tables are dropped, so room_master_table survives
            // and is rewritten by the INSERT OR REPLACE above.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase db = (SupportSQLiteDatabase) _db;
                // IF EXISTS lets this run on a file where some tables were never created. The list
                // must name the same twelve tables that createAllTables() creates.
                db.execSQL("DROP TABLE IF EXISTS `Contact`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                db.execSQL("DROP TABLE IF EXISTS `LocalGroup`");
                db.execSQL("DROP TABLE IF EXISTS `GroupMember`");
                db.execSQL("DROP TABLE IF EXISTS `GroupEvent`");
                db.execSQL("DROP TABLE IF EXISTS `Room`");
                db.execSQL("DROP TABLE IF EXISTS `MissedCall`");
                db.execSQL("DROP TABLE IF EXISTS `CallLog`");
                db.execSQL("DROP TABLE IF EXISTS `RoomMember`");
                db.execSQL("DROP TABLE IF EXISTS `RoomOverview`");
                db.execSQL("DROP TABLE IF EXISTS `RoomAccessRequest`");
                db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                // When mCallbacks is null the loop is skipped. Otherwise each element goes through
                // Objects.requireNonNull, which throws NullPointerException for a null entry and
                // returns the element otherwise; nothing else is done with it.
                if (HorizonDB_Impl.this.mCallbacks != null) {
                    int _size = HorizonDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(HorizonDB_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Runs after createAllTables() on a new file. Its loop has the same shape as the one
            // in dropAllTables(): each entry of mCallbacks is only checked for null.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (HorizonDB_Impl.this.mCallbacks != null) {
                    int _size = HorizonDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(HorizonDB_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Runs each time the file is opened, after any create or migration step, before the
            // handle is handed to callers.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The order is kept as shown: the field is set first, then internalInitInvalidationTracker(_db) runs, then each
                // element of mCallbacks receives the same handle.
                HorizonDB_Impl.this.mDatabase = _db;
                // This prepares the tracker built by createInvalidationTracker() on this handle,
                // so that changes to the listed tables can be reported to observers.
                HorizonDB_Impl.this.internalInitInvalidationTracker(_db);
                if (HorizonDB_Impl.this.mCallbacks != null) {
                    int _size = HorizonDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Callbacks get onOpen with the same handle in list order; a null entry
                        // throws NullPointerException here and the callbacks after it are not
                        // reached.
                        HorizonDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Empty, so nothing extra runs once the migrations have been applied.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before the migration steps. DBUtil.dropFtsSyncTriggers removes the triggers
                // Room uses to keep full-text-search tables in sync, so a migration can change
                // tables without them firing; createAllTables() creates no such triggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Called after migrations to confirm the file has the expected structure. Each table
            // gets an expected TableInfo built from literal columns, foreign keys and indices,
            // compared with TableInfo.read() of the file. The first mismatch returns a failed
            // result, and the tables after it are not checked. A failed result makes
            // RoomOpenHelper throw instead of opening, with a message naming the table, the class
            // in parentheses, and both structures.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map's capacity is the column count, 18 here. Each Column takes the name,
                // declared type, not-null flag, primary-key position, default value as SQL text,
                // and a final 1 that is the same for every column in this file. Key position 0
                // means the column is not part of the key; 1 is the first key column.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(18);
                _columnsContact.put("ContactID", new TableInfo.Column("ContactID", "TEXT", true, 1, null, 1));
                _columnsContact.put("FirstName", new TableInfo.Column("FirstName", "TEXT", true, 0, null, 1));
                _columnsContact.put("LastName", new TableInfo.Column("LastName", "TEXT", true, 0, null, 1));
                _columnsContact.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                // false marks AvatarURL as nullable, matching the missing NOT NULL in the CREATE
                // TABLE; adding NOT NULL on only one side breaks the match.
                _columnsContact.put("AvatarURL", new TableInfo.Column("AvatarURL", "TEXT", false, 0, null, 1));
                _columnsContact.put("Presence", new TableInfo.Column("Presence", "INTEGER", true, 0, null, 1));
                _columnsContact.put("IsSelf", new TableInfo.Column("IsSelf", "INTEGER", true, 0, null, 1));
                // Type is the only Contact column with a default, given as the SQL text "0" to
                // match DEFAULT 0. Changing the DDL to DEFAULT 1 would need this to become "1" as
                // well.
                _columnsContact.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, "0", 1));
                _columnsContact.put("EmailAddress", new TableInfo.Column("EmailAddress", "TEXT", false, 0, null, 1));
                _columnsContact.put("Extension", new TableInfo.Column("Extension", "TEXT", false, 0, null, 1));
                _columnsContact.put("Phone", new TableInfo.Column("Phone", "TEXT", false, 0, null, 1));
                _columnsContact.put("Mobile", new TableInfo.Column("Mobile", "TEXT", false, 0, null, 1));
                _columnsContact.put("Company", new TableInfo.Column("Company", "TEXT", false, 0, null, 1));
                _columnsContact.put("HasChat", new TableInfo.Column("HasChat", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasVideo", new TableInfo.Column("HasVideo", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasAudio", new TableInfo.Column("HasAudio", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasScreenShare", new TableInfo.Column("HasScreenShare", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasRoom", new TableInfo.Column("HasRoom", "INTEGER", true, 0, null, 1));
                // Contact declares no foreign keys and has no CREATE INDEX, so both expected sets
                // are empty; the numbers passed to the constructors are capacities, not limits.
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                // TableInfo.read looks the table up in the open file, so the comparison reflects
                // what creation or migration actually left behind.
                final TableInfo _existingContact = TableInfo.read(_db, "Contact");
                // equals compares the name, columns, foreign keys and indices together; any
                // difference returns here and the remaining eleven tables are skipped.
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(uk.co.prilano.horizon.data.local.dto.LocalContact).\n"
                             + " Expected:\n" + _infoContact + "\n"
                             + " Found:\n" + _existingContact);
                }
                // Message has 14 columns with MessageID as the sole key. RecipientID, GroupID and
                // RoomID are all nullable, so the schema itself does not require any one of them
                // to be set.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(14);
                _columnsMessage.put("MessageID", new TableInfo.Column("MessageID", "TEXT", true, 1, null, 1));
                _columnsMessage.put("SenderID", new TableInfo.Column("SenderID", "TEXT", true, 0, null, 1));
                _columnsMessage.put("RecipientID", new TableInfo.Column("RecipientID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("GroupID", new TableInfo.Column("GroupID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("RoomID", new TableInfo.Column("RoomID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("Content", new TableInfo.Column("Content", "TEXT", true, 0, null, 1));
                _columnsMessage.put("Received", new TableInfo.Column("Received", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Confirmed", new TableInfo.Column("Confirmed", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Synced", new TableInfo.Column("Synced", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Read", new TableInfo.Column("Read", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("TxCount", new TableInfo.Column("TxCount", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("Error", new TableInfo.Column("Error", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("ErrorNextTransmitTime", new TableInfo.Column("ErrorNextTransmitTime", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("TraceId", new TableInfo.Column("TraceId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message(uk.co.prilano.horizon.data.local.dto.LocalMessage).\n"
                             + " Expected:\n" + _infoMessage + "\n"
                             + " Found:\n" + _existingMessage);
                }
                // LocalGroup has three columns, all NOT NULL, keyed by GroupID.
                final HashMap<String, TableInfo.Column> _columnsLocalGroup = new HashMap<String, TableInfo.Column>(3);
                _columnsLocalGroup.put("GroupID", new TableInfo.Column("GroupID", "TEXT", true, 1, null, 1));
                _columnsLocalGroup.put("CreatedAt", new TableInfo.Column("CreatedAt", "INTEGER", true, 0, null, 1));
                _columnsLocalGroup.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalGroup = new TableInfo("LocalGroup", _columnsLocalGroup, _foreignKeysLocalGroup, _indicesLocalGroup);
                final TableInfo _existingLocalGroup = TableInfo.read(_db, "LocalGroup");
                if (!_infoLocalGroup.equals(_existingLocalGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocalGroup(uk.co.prilano.horizon.data.local.dto.LocalGroup).\n"
                             + " Expected:\n" + _infoLocalGroup + "\n"
                             + " Found:\n" + _existingLocalGroup);
                }
                final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(3);
                _columnsGroupMember.put("GroupID", new TableInfo.Column("GroupID", "TEXT", true, 1, null, 1));
                // Position 2 makes ContactID the second key column after GroupID. Swapping the 1
                // and the 2 would describe PRIMARY KEY(ContactID, GroupID) and no longer match the
                // DDL.
                _columnsGroupMember.put("ContactID", new TableInfo.Column("ContactID", "TEXT", true, 2, null, 1));
                _columnsGroupMember.put("IsCurrentMember", new TableInfo.Column("IsCurrentMember", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(1);
                // This entry must match the CREATE INDEX in createAllTables(): the same name, non-unique (false,
                // since no UNIQUE keyword is used), the single column ContactID, ascending.
                _indicesGroupMember.add(new TableInfo.Index("index_GroupMember_ContactID", false, Arrays.asList("ContactID"), Arrays.asList("ASC")));
                final TableInfo _infoGroupMember = new TableInfo("GroupMember", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
                final TableInfo _existingGroupMember = TableInfo.read(_db, "GroupMember");
                if (!_infoGroupMember.equals(_existingGroupMember)) {
                    return new RoomOpenHelper.ValidationResult(false, "GroupMember(uk.co.prilano.horizon.data.local.dto.LocalGroupCrossRef).\n"
                             + " Expected:\n" + _infoGroupMember + "\n"
                             + " Found:\n" + _existingGroupMember);
                }
                // In GroupEvent, ParentID, RoomID and SenderID may be NULL, while ReceiverID and
                // Action may not.
                final HashMap<String, TableInfo.Column> _columnsGroupEvent = new HashMap<String, TableInfo.Column>(8);
                _columnsGroupEvent.put("GroupEventID", new TableInfo.Column("GroupEventID", "TEXT", true, 1, null, 1));
                _columnsGroupEvent.put("Received", new TableInfo.Column("Received", "INTEGER", true, 0, null, 1));
                _columnsGroupEvent.put("ParentID", new TableInfo.Column("ParentID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("RoomID", new TableInfo.Column("RoomID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("SenderID", new TableInfo.Column("SenderID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("ReceiverID", new TableInfo.Column("ReceiverID", "TEXT", true, 0, null, 1));
                _columnsGroupEvent.put("Action", new TableInfo.Column("Action", "TEXT", true, 0, null, 1));
                _columnsGroupEvent.put("Synced", new TableInfo.Column("Synced", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroupEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroupEvent = new TableInfo("GroupEvent", _columnsGroupEvent, _foreignKeysGroupEvent, _indicesGroupEvent);
                final TableInfo _existingGroupEvent = TableInfo.read(_db, "GroupEvent");
                if (!_infoGroupEvent.equals(_existingGroupEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "GroupEvent(uk.co.prilano.horizon.data.local.dto.LocalEvent).\n"
                             + " Expected:\n" + _infoGroupEvent + "\n"
                             + " Found:\n" + _existingGroupEvent);
                }
                // Room has ten columns, of which ParticipantID and UpdatesUrl are the only
                // nullable ones.
                final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(10);
                _columnsRoom.put("RoomID", new TableInfo.Column("RoomID", "TEXT", true, 1, null, 1));
                _columnsRoom.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                _columnsRoom.put("CreatedAt", new TableInfo.Column("CreatedAt", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("UpdatedAt", new TableInfo.Column("UpdatedAt", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("OwnerID", new TableInfo.Column("OwnerID", "TEXT", true, 0, null, 1));
                _columnsRoom.put("IsLocked", new TableInfo.Column("IsLocked", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ConfNumber", new TableInfo.Column("ConfNumber", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ConfID", new TableInfo.Column("ConfID", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ParticipantID", new TableInfo.Column("ParticipantID", "TEXT", false, 0, null, 1));
                _columnsRoom.put("UpdatesUrl", new TableInfo.Column("UpdatesUrl", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoom = new TableInfo("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
                final TableInfo _existingRoom = TableInfo.read(_db, "Room");
                if (!_infoRoom.equals(_existingRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "Room(uk.co.prilano.horizon.data.local.dto.LocalRoom).\n"
                             + " Expected:\n" + _infoRoom + "\n"
                             + " Found:\n" + _existingRoom);
                }
                // From is an SQL keyword; the backticks in the DDL let it serve as a column name,
                // and the expected entry uses the plain name "From".
                final HashMap<String, TableInfo.Column> _columnsMissedCall = new HashMap<String, TableInfo.Column>(4);
                _columnsMissedCall.put("CallId", new TableInfo.Column("CallId", "TEXT", true, 1, null, 1));
                _columnsMissedCall.put("DisplayName", new TableInfo.Column("DisplayName", "TEXT", true, 0, null, 1));
                _columnsMissedCall.put("From", new TableInfo.Column("From", "TEXT", true, 0, null, 1));
                _columnsMissedCall.put("DateTime", new TableInfo.Column("DateTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMissedCall = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMissedCall = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMissedCall = new TableInfo("MissedCall", _columnsMissedCall, _foreignKeysMissedCall, _indicesMissedCall);
                final TableInfo _existingMissedCall = TableInfo.read(_db, "MissedCall");
                if (!_infoMissedCall.equals(_existingMissedCall)) {
                    return new RoomOpenHelper.ValidationResult(false, "MissedCall(uk.co.prilano.horizon.data.local.dto.LocalMissedCall).\n"
                             + " Expected:\n" + _infoMissedCall + "\n"
                             + " Found:\n" + _existingMissedCall);
                }
                // CallLog is keyed by ID; Synced is its only column with a default.
                final HashMap<String, TableInfo.Column> _columnsCallLog = new HashMap<String, TableInfo.Column>(9);
                _columnsCallLog.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnsCallLog.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, 1));
                _columnsCallLog.put("StartDateTime", new TableInfo.Column("StartDateTime", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("EndDateTime", new TableInfo.Column("EndDateTime", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
                _columnsCallLog.put("ContactID", new TableInfo.Column("ContactID", "TEXT", false, 0, null, 1));
                _columnsCallLog.put("Synced", new TableInfo.Column("Synced", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallLog = new TableInfo("CallLog", _columnsCallLog, _foreignKeysCallLog, _indicesCallLog);
                final TableInfo _existingCallLog = TableInfo.read(_db, "CallLog");
                if (!_infoCallLog.equals(_existingCallLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "CallLog(uk.co.prilano.horizon.data.local.dto.LocalCallLog).\n"
                             + " Expected:\n" + _infoCallLog + "\n"
                             + " Found:\n" + _existingCallLog);
                }
                // RoomMember mirrors GroupMember: RoomID at key position 1, ContactID at position
                // 2.
                final HashMap<String, TableInfo.Column> _columnsRoomMember = new HashMap<String, TableInfo.Column>(3);
                _columnsRoomMember.put("RoomID", new TableInfo.Column("RoomID", "TEXT", true, 1, null, 1));
                _columnsRoomMember.put("ContactID", new TableInfo.Column("ContactID", "TEXT", true, 2, null, 1));
                _columnsRoomMember.put("IsCurrentMember", new TableInfo.Column("IsCurrentMember", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomMember = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomMember = new HashSet<TableInfo.Index>(1);
                // This mirrors `index_RoomMember_ContactID` created in createAllTables(); renaming it in only
                // one place fails the check.
                _indicesRoomMember.add(new TableInfo.Index("index_RoomMember_ContactID", false, Arrays.asList("ContactID"), Arrays.asList("ASC")));
                final TableInfo _infoRoomMember = new TableInfo("RoomMember", _columnsRoomMember, _foreignKeysRoomMember, _indicesRoomMember);
                final TableInfo _existingRoomMember = TableInfo.read(_db, "RoomMember");
                if (!_infoRoomMember.equals(_existingRoomMember)) {
                    return new RoomOpenHelper.ValidationResult(false, "RoomMember(uk.co.prilano.horizon.data.local.dto.LocalRoomCrossRef).\n"
                             + " Expected:\n" + _infoRoomMember + "\n"
                             + " Found:\n" + _existingRoomMember);
                }
                // RoomOverview has OwnerID as its whole key, and none of its columns has a
                // default.
                final HashMap<String, TableInfo.Column> _columnsRoomOverview = new HashMap<String, TableInfo.Column>(3);
                _columnsRoomOverview.put("OwnerID", new TableInfo.Column("OwnerID", "TEXT", true, 1, null, 1));
                _columnsRoomOverview.put("Date", new TableInfo.Column("Date", "INTEGER", true, 0, null, 1));
                _columnsRoomOverview.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomOverview = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomOverview = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomOverview = new TableInfo("RoomOverview", _columnsRoomOverview, _foreignKeysRoomOverview, _indicesRoomOverview);
                final TableInfo _existingRoomOverview = TableInfo.read(_db, "RoomOverview");
                if (!_infoRoomOverview.equals(_existingRoomOverview)) {
                    return new RoomOpenHelper.ValidationResult(false, "RoomOverview(uk.co.prilano.horizon.data.local.dto.LocalRoomOverview).\n"
                             + " Expected:\n" + _infoRoomOverview + "\n"
                             + " Found:\n" + _existingRoomOverview);
                }
                // Every RoomAccessRequest column is NOT NULL, AccessRequestResponse included, and
                // RequestID alone is the key.
                final HashMap<String, TableInfo.Column> _columnsRoomAccessRequest = new HashMap<String, TableInfo.Column>(5);
                _columnsRoomAccessRequest.put("RequestID", new TableInfo.Column("RequestID", "TEXT", true, 1, null, 1));
                _columnsRoomAccessRequest.put("RoomID", new TableInfo.Column("RoomID", "TEXT", true, 0, null, 1));
                _columnsRoomAccessRequest.put("ContactID", new TableInfo.Column("ContactID", "TEXT", true, 0, null, 1));
                _columnsRoomAccessRequest.put("ExpiryDate", new TableInfo.Column("ExpiryDate", "INTEGER", true, 0, null, 1));
                _columnsRoomAccessRequest.put("AccessRequestResponse", new TableInfo.Column("AccessRequestResponse", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomAccessRequest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomAccessRequest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomAccessRequest = new TableInfo("RoomAccessRequest", _columnsRoomAccessRequest, _foreignKeysRoomAccessRequest, _indicesRoomAccessRequest);
                final TableInfo _existingRoomAccessRequest = TableInfo.read(_db, "RoomAccessRequest");
                if (!_infoRoomAccessRequest.equals(_existingRoomAccessRequest)) {
                    return new RoomOpenHelper.ValidationResult(false, "RoomAccessRequest(uk.co.prilano.horizon.data.local.dto.LocalRoomAccessRequest).\n"
                             + " Expected:\n" + _infoRoomAccessRequest + "\n"
                             + " Found:\n" + _existingRoomAccessRequest);
                }
                // Favorite has two defaulted columns, Synced and State, each expected as "0".
                final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
                _columnsFavorite.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnsFavorite.put("CreatedDate", new TableInfo.Column("CreatedDate", "INTEGER", true, 0, null, 1));
                _columnsFavorite.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "INTEGER", true, 0, null, 1));
                _columnsFavorite.put("ContactID", new TableInfo.Column("ContactID", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("Synced", new TableInfo.Column("Synced", "INTEGER", true, 0, "0", 1));
                _columnsFavorite.put("State", new TableInfo.Column("State", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
                final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
                if (!_infoFavorite.equals(_existingFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "Favorite(uk.co.prilano.horizon.data.local.dto.LocalFavorite).\n"
                             + " Expected:\n" + _infoFavorite + "\n"
                             + " Found:\n" + _existingFavorite);
                }
                // Reached only when all twelve tables matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "521072aaf781364143460d316be61dca", "c6f874937b5e1f22f5453cf7a118fe38");
        // Both values come from the configuration Room built. The name may be null, which
        // SupportSQLiteOpenHelper treats as an in-memory database.
        final Context _context = config.context;
        final String _name = config.name;
        // A null context is rejected here, before any helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        // The configured factory picks the concrete helper. It comes back unopened, and the
        // RoomOpenHelper callbacks run only when a database handle is first requested from it.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Room calls this once and keeps the tracker for the life of the database. A table missing
     * from the list gets no tracking, so observers of it would never hear of its changes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, so only these twelve names are passed in. The
        // list must match the tables created in createAllTables().
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contact","Message","LocalGroup","GroupMember","GroupEvent","Room","MissedCall","CallLog","RoomMember","RoomOverview","RoomAccessRequest","Favorite");
    }

    /**
     * Deletes every row of the twelve tables but keeps their definitions, then tries to shrink the
     * file. assertNotMainThread throws when called on the main thread unless main-thread queries
     * were allowed on the builder.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // getWritableDatabase opens the file if it is not open yet, so the delegate's create,
        // migrate and onOpen steps may run here first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers all twelve DELETE statements, so a failure leaves every table
            // as it was. No foreign keys are declared, so the order of the deletes does not
            // matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Contact`");
            _db.execSQL("DELETE FROM `Message`");
            _db.execSQL("DELETE FROM `LocalGroup`");
            _db.execSQL("DELETE FROM `GroupMember`");
            _db.execSQL("DELETE FROM `GroupEvent`");
            _db.execSQL("DELETE FROM `Room`");
            _db.execSQL("DELETE FROM `MissedCall`");
            _db.execSQL("DELETE FROM `CallLog`");
            _db.execSQL("DELETE FROM `RoomMember`");
            _db.execSQL("DELETE FROM `RoomOverview`");
            _db.execSQL("DELETE FROM `RoomAccessRequest`");
            _db.execSQL("DELETE FROM `Favorite`");
            // super.setTransactionSuccessful() is reached only when every DELETE succeeded. A throw skips it and goes
            // straight to the finally block.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise.
            // The lines after it still run when a DELETE threw; the exception then propagates once
            // the finally block ends.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller already held a transaction, endTransaction above only closed the
            // nested one, so this check is true and VACUUM is skipped.
            if (!_db.inTransaction()) {
                // Deleted rows leave free pages in the file, and VACUUM rebuilds the file to give
                // that space back. SQLite refuses VACUUM while a transaction is open, so it runs
                // only when the inTransaction() check is false.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room adds these to its migration list at build time. Each Migration carries its own start
     * and end version, and Room chains them to reach version 6. Arrays.asList returns a fixed-size
     * list, so it cannot be added to.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[]{new RoomMessageMigration(0), new ContactMessageMigration(0), new ContactCompanyMigration(), new RoomMessageMigration(1), new ContactMessageMigration(1)});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty, so the builder need not be given any AutoMigrationSpec instances.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys are the DAO types returned by the getters below, twelve in all, one per getter.
        // Each empty list says that type needs no type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ThreadMessageApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MailboxApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NoteApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AttachmentApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FolderApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ConversationApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ItemApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LabelApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ListingApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TagApi.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ContactApi.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * On the fast path one volatile read returns the cached object without locking. Only when it
     * is null does the thread lock this instance and check again, so two threads racing on the
     * first call still produce one ContactDaoImpl; the slower thread finds the other's object on
     * the second check.
     */
    @Override
    public ThreadMessageApi contactDao() {
        if (this.contactDao != null) {
            return this.contactDao;
        } else {
            // Every getter locks the same monitor, this, so first-time creation of different DAOs
            // is serialized. Once a field is set, its getter never takes the lock again.
            synchronized(this) {
                if(this.contactDao == null) {
                    // The DAO receives this database, so its queries run through the same open
                    // helper and invalidation tracker.
                    this.contactDao = new ContactDaoImpl(this);
                }
                return this.contactDao;
            }
        }
    }

    /**
     * This follows the same lazy pattern as contactDao(), with one instance for the life of
     * this object.
     */
    @Override
    public MessageApi messageDao() {
        if (this.messageDao != null) {
            return this.messageDao;
        } else {
            synchronized(this) {
                if(this.messageDao == null) {
                    this.messageDao = new MessageDaoImpl(this);
                }
                return this.messageDao;
            }
        }
    }

    /**
     * The field holds a RoomDao, returned as ItemApi, built with the same lock-and-recheck steps
     * as contactDao().
     */
    @Override
    public ItemApi roomDao() {
        if (this.roomDao != null) {
            return this.roomDao;
        } else {
            synchronized(this) {
                if(this.roomDao == null) {
                    this.roomDao = new RoomDao(this);
                }
                return this.roomDao;
            }
        }
    }

    /**
     * The field holds a MissedCallDaoImpl, returned as FolderApi.
     */
    @Override
    public FolderApi missedCallDao() {
        if (this.missedCallDao != null) {
            return this.missedCallDao;
        } else {
            synchronized(this) {
                if(this.missedCallDao == null) {
                    this.missedCallDao = new MissedCallDaoImpl(this);
                }
                return this.missedCallDao;
            }
        }
    }

    /**
     * The field holds a GroupMemberDaoImpl, returned as NoteApi.
     */
    @Override
    public NoteApi groupMemberDao() {
        if (this.groupMemberDao != null) {
            return this.groupMemberDao;
        } else {
            synchronized(this) {
                if(this.groupMemberDao == null) {
                    this.groupMemberDao = new GroupMemberDaoImpl(this);
                }
                return this.groupMemberDao;
            }
        }
    }

    /**
     * The field holds a FavoriteDaoImpl, returned as ContactApi.
     */
    @Override
    public ContactApi favoriteDao() {
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        } else {
            synchronized(this) {
                if(this.favoriteDao == null) {
                    this.favoriteDao = new FavoriteDaoImpl(this);
                }
                return this.favoriteDao;
            }
        }
    }

    /**
     * The field read and written here is callLogDao, declared as CallLogDao; each getter
     * touches only its own field.
     */
    @Override
    public ConversationApi callLogDao() {
        if (this.callLogDao != null) {
            return this.callLogDao;
        } else {
            synchronized(this) {
                if(this.callLogDao == null) {
                    this.callLogDao = new CallLogDao(this);
                }
                return this.callLogDao;
            }
        }
    }

    /**
     * The field holds a RoomAccessRequestDaoImpl, returned as TagApi.
     */
    @Override
    public TagApi roomAccessRequestDao() {
        if (this.roomAccessRequestDao != null) {
            return this.roomAccessRequestDao;
        } else {
            synchronized(this) {
                if(this.roomAccessRequestDao == null) {
                    this.roomAccessRequestDao = new RoomAccessRequestDaoImpl(this);
                }
                return this.roomAccessRequestDao;
            }
        }
    }

    /**
     * The field holds a LocalGroupDaoImpl, returned as MailboxApi.
     */
    @Override
    public MailboxApi groupDao() {
        if (this.groupDao != null) {
            return this.groupDao;
        } else {
            synchronized(this) {
                if(this.groupDao == null) {
                    this.groupDao = new LocalGroupDaoImpl(this);
                }
                return this.groupDao;
            }
        }
    }

    /**
     * The field holds a RoomOverviewDao, returned as ListingApi.
     */
    @Override
    public ListingApi roomOverviewDao() {
        if (this.roomOverviewDao != null) {
            return this.roomOverviewDao;
        } else {
            synchronized(this) {
                if(this.roomOverviewDao == null) {
                    this.roomOverviewDao = new RoomOverviewDao(this);
                }
                return this.roomOverviewDao;
            }
        }
    }

    /**
     * The field holds a GroupEventDaoImpl, returned as AttachmentApi.
     */
    @Override
    public AttachmentApi groupEventDao() {
        if (this.groupEventDao != null) {
            return this.groupEventDao;
        } else {
            synchronized(this) {
                if(this.groupEventDao == null) {
                    this.groupEventDao = new GroupEventDaoImpl(this);
                }
                return this.groupEventDao;
            }
        }
    }

    /**
     * The field holds a RoomMemberDao, returned as LabelApi; as with every getter here, the second
     * null check inside the lock keeps it to one instance.
     */
    @Override
    public LabelApi roomMemberDao() {
        if (this.roomMemberDao != null) {
            return this.roomMemberDao;
        } else {
            synchronized(this) {
                if(this.roomMemberDao == null) {
                    this.roomMemberDao = new RoomMemberDao(this);
                }
                return this.roomMemberDao;
            }
        }
    }
}
