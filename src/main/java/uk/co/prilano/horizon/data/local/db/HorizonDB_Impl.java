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

import o1.d0_2;
import o1.l_2;
import o1.r_2;
import q1.c_2;
import q1.e_2;

/**
 * Holds the twelve-table schema: creating it, dropping it, checking an opened file against it,
 * clearing its rows, and lazily building one DAO object per field below.
 */
public final class HorizonDB_Impl extends HorizonDB {
    /**
     * Each volatile field starts null and is set at most once, by its getter's synchronized block,
     * after which every later call returns that same instance.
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

    @Override
    public t1.b_2 f(l_2 config) {
        // Every table and index created in a() must also appear in g() with the same columns,
        // nullability, defaults, key order and indices, or the check in g() rejects the file.
        final d0_2 _openCallback = new d0_2(config, new d0_2.a_2(6) {
            @Override
            public void a(t1.a_2 _db) {
                final u1.a_2 db = (u1.a_2) _db;
                // IF NOT EXISTS lets this run over a file that already has the table without
                // failing, but it never alters an existing table, so a stale column set is only
                // caught by the check in g().
                db.u("CREATE TABLE IF NOT EXISTS `Contact` (`ContactID` TEXT NOT NULL, `FirstName` TEXT NOT NULL, `LastName` TEXT NOT NULL, `Name` TEXT NOT NULL, `AvatarURL` TEXT, `Presence` INTEGER NOT NULL, `IsSelf` INTEGER NOT NULL, `Type` INTEGER NOT NULL DEFAULT 0, `EmailAddress` TEXT, `Extension` TEXT, `Phone` TEXT, `Mobile` TEXT, `Company` TEXT, `HasChat` INTEGER NOT NULL, `HasVideo` INTEGER NOT NULL, `HasAudio` INTEGER NOT NULL, `HasScreenShare` INTEGER NOT NULL, `HasRoom` INTEGER NOT NULL, PRIMARY KEY(`ContactID`))");
                db.u("CREATE TABLE IF NOT EXISTS `Message` (`MessageID` TEXT NOT NULL, `SenderID` TEXT NOT NULL, `RecipientID` TEXT, `GroupID` TEXT, `RoomID` TEXT, `Content` TEXT NOT NULL, `Received` INTEGER NOT NULL, `Confirmed` INTEGER NOT NULL, `Synced` INTEGER NOT NULL, `Read` INTEGER NOT NULL, `TxCount` INTEGER NOT NULL DEFAULT 0, `Error` INTEGER NOT NULL DEFAULT 0, `ErrorNextTransmitTime` INTEGER, `TraceId` TEXT, PRIMARY KEY(`MessageID`))");
                db.u("CREATE TABLE IF NOT EXISTS `LocalGroup` (`GroupID` TEXT NOT NULL, `CreatedAt` INTEGER NOT NULL, `Name` TEXT NOT NULL, PRIMARY KEY(`GroupID`))");
                db.u("CREATE TABLE IF NOT EXISTS `GroupMember` (`GroupID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `IsCurrentMember` INTEGER NOT NULL, PRIMARY KEY(`GroupID`, `ContactID`))");
                // The composite key (GroupID, ContactID) only speeds lookups by its leading
                // column, GroupID, so this separate index serves lookups by ContactID alone.
                db.u("CREATE INDEX IF NOT EXISTS `index_GroupMember_ContactID` ON `GroupMember` (`ContactID`)");
                db.u("CREATE TABLE IF NOT EXISTS `GroupEvent` (`GroupEventID` TEXT NOT NULL, `Received` INTEGER NOT NULL, `ParentID` TEXT, `RoomID` TEXT, `SenderID` TEXT, `ReceiverID` TEXT NOT NULL, `Action` TEXT NOT NULL, `Synced` INTEGER NOT NULL, PRIMARY KEY(`GroupEventID`))");
                db.u("CREATE TABLE IF NOT EXISTS `Room` (`RoomID` TEXT NOT NULL, `Name` TEXT NOT NULL, `CreatedAt` INTEGER NOT NULL, `UpdatedAt` INTEGER NOT NULL, `OwnerID` TEXT NOT NULL, `IsLocked` INTEGER NOT NULL, `ConfNumber` TEXT NOT NULL, `ConfID` TEXT NOT NULL, `ParticipantID` TEXT, `UpdatesUrl` TEXT, PRIMARY KEY(`RoomID`))");
                db.u("CREATE TABLE IF NOT EXISTS `MissedCall` (`CallId` TEXT NOT NULL, `DisplayName` TEXT NOT NULL, `From` TEXT NOT NULL, `DateTime` INTEGER NOT NULL, PRIMARY KEY(`CallId`))");
                db.u("CREATE TABLE IF NOT EXISTS `CallLog` (`ID` TEXT NOT NULL, `Type` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `Number` TEXT NOT NULL, `StartDateTime` INTEGER NOT NULL, `EndDateTime` INTEGER NOT NULL, `Name` TEXT, `ContactID` TEXT, `Synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ID`))");
                db.u("CREATE TABLE IF NOT EXISTS `RoomMember` (`RoomID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `IsCurrentMember` INTEGER NOT NULL, PRIMARY KEY(`RoomID`, `ContactID`))");
                db.u("CREATE INDEX IF NOT EXISTS `index_RoomMember_ContactID` ON `RoomMember` (`ContactID`)");
                db.u("CREATE TABLE IF NOT EXISTS `RoomOverview` (`OwnerID` TEXT NOT NULL, `Date` INTEGER NOT NULL, `Type` INTEGER NOT NULL, PRIMARY KEY(`OwnerID`))");
                db.u("CREATE TABLE IF NOT EXISTS `RoomAccessRequest` (`RequestID` TEXT NOT NULL, `RoomID` TEXT NOT NULL, `ContactID` TEXT NOT NULL, `ExpiryDate` INTEGER NOT NULL, `AccessRequestResponse` TEXT NOT NULL, PRIMARY KEY(`RequestID`))");
                db.u("CREATE TABLE IF NOT EXISTS `Favorite` (`ID` TEXT NOT NULL, `CreatedDate` INTEGER NOT NULL, `UpdatedDate` INTEGER NOT NULL, `ContactID` TEXT, `Synced` INTEGER NOT NULL DEFAULT 0, `State` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ID`))");
                // This table is not in the DELETE or DROP lists below, so the stored hash survives
                // both a clear and a drop of the data tables.
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key keeps a single row even when this runs again.
                // The hash literal is the same one passed as the callback's constructor argument,
                // so the two must be changed together.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '521072aaf781364143460d316be61dca')");
            }

            @Override
            public void b(t1.a_2 _db) {
                final u1.a_2 db = (u1.a_2) _db;
                // IF EXISTS lets this run on a file where some tables were never created. The list
                // must name the same twelve tables that a() creates.
                db.u("DROP TABLE IF EXISTS `Contact`");
                db.u("DROP TABLE IF EXISTS `Message`");
                db.u("DROP TABLE IF EXISTS `LocalGroup`");
                db.u("DROP TABLE IF EXISTS `GroupMember`");
                db.u("DROP TABLE IF EXISTS `GroupEvent`");
                db.u("DROP TABLE IF EXISTS `Room`");
                db.u("DROP TABLE IF EXISTS `MissedCall`");
                db.u("DROP TABLE IF EXISTS `CallLog`");
                db.u("DROP TABLE IF EXISTS `RoomMember`");
                db.u("DROP TABLE IF EXISTS `RoomOverview`");
                db.u("DROP TABLE IF EXISTS `RoomAccessRequest`");
                db.u("DROP TABLE IF EXISTS `Favorite`");
                if (HorizonDB_Impl.this.g != null) {
                    int _size = HorizonDB_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // This throws NullPointerException if any element is null, and otherwise
                        // leaves the element untouched.
                        Objects.requireNonNull(HorizonDB_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void c() {
                if (HorizonDB_Impl.this.g != null) {
                    int _size = HorizonDB_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(HorizonDB_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void d(t1.a_2 _db) {
                // The order is kept as shown: the field is set first, then m(_db) runs, then each
                // element of g receives the same handle.
                HorizonDB_Impl.this.a = _db;
                HorizonDB_Impl.this.m(_db);
                if (HorizonDB_Impl.this.g != null) {
                    int _size = HorizonDB_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HorizonDB_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(t1.a_2 _db) {
                c_2.a(_db);
            }

            @Override
            public d0_2.b_2 g(t1.a_2 _db) {
                // Expected layout per column, in argument order: name, SQL type, whether NOT NULL
                // applies, position in the primary key, default text and a trailing constant.
                // Example: ContactID is ("TEXT", true, 1) because it is NOT NULL and the sole key
                // column, while AvatarURL is ("TEXT", false, 0). The map capacity, 18, equals the
                // column count and is only a sizing hint.
                final HashMap<String, e_2.a_2> _columnsContact = new HashMap<String, e_2.a_2>(18);
                _columnsContact.put("ContactID", new e_2.a_2("ContactID", "TEXT", true, 1, null, 1));
                _columnsContact.put("FirstName", new e_2.a_2("FirstName", "TEXT", true, 0, null, 1));
                _columnsContact.put("LastName", new e_2.a_2("LastName", "TEXT", true, 0, null, 1));
                _columnsContact.put("Name", new e_2.a_2("Name", "TEXT", true, 0, null, 1));
                _columnsContact.put("AvatarURL", new e_2.a_2("AvatarURL", "TEXT", false, 0, null, 1));
                _columnsContact.put("Presence", new e_2.a_2("Presence", "INTEGER", true, 0, null, 1));
                _columnsContact.put("IsSelf", new e_2.a_2("IsSelf", "INTEGER", true, 0, null, 1));
                // The default "0" mirrors `DEFAULT 0` in the CREATE statement; dropping either one
                // alone makes the comparison fail.
                _columnsContact.put("Type", new e_2.a_2("Type", "INTEGER", true, 0, "0", 1));
                _columnsContact.put("EmailAddress", new e_2.a_2("EmailAddress", "TEXT", false, 0, null, 1));
                _columnsContact.put("Extension", new e_2.a_2("Extension", "TEXT", false, 0, null, 1));
                _columnsContact.put("Phone", new e_2.a_2("Phone", "TEXT", false, 0, null, 1));
                _columnsContact.put("Mobile", new e_2.a_2("Mobile", "TEXT", false, 0, null, 1));
                _columnsContact.put("Company", new e_2.a_2("Company", "TEXT", false, 0, null, 1));
                _columnsContact.put("HasChat", new e_2.a_2("HasChat", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasVideo", new e_2.a_2("HasVideo", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasAudio", new e_2.a_2("HasAudio", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasScreenShare", new e_2.a_2("HasScreenShare", "INTEGER", true, 0, null, 1));
                _columnsContact.put("HasRoom", new e_2.a_2("HasRoom", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysContact = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesContact = new HashSet<e_2.d_2>(0);
                final e_2 _infoContact = new e_2("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final e_2 _existingContact = e_2.a(_db, "Contact");
                // The first table that differs ends the check at once, so any tables after it are
                // not compared. The message carries the expected and found layouts for diagnosis.
                if (!_infoContact.equals(_existingContact)) {
                    return new d0_2.b_2(false, "Contact(uk.co.prilano.horizon.data.local.dto.LocalContact).\n"
                             + " Expected:\n" + _infoContact + "\n"
                             + " Found:\n" + _existingContact);
                }
                final HashMap<String, e_2.a_2> _columnsMessage = new HashMap<String, e_2.a_2>(14);
                _columnsMessage.put("MessageID", new e_2.a_2("MessageID", "TEXT", true, 1, null, 1));
                _columnsMessage.put("SenderID", new e_2.a_2("SenderID", "TEXT", true, 0, null, 1));
                _columnsMessage.put("RecipientID", new e_2.a_2("RecipientID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("GroupID", new e_2.a_2("GroupID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("RoomID", new e_2.a_2("RoomID", "TEXT", false, 0, null, 1));
                _columnsMessage.put("Content", new e_2.a_2("Content", "TEXT", true, 0, null, 1));
                _columnsMessage.put("Received", new e_2.a_2("Received", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Confirmed", new e_2.a_2("Confirmed", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Synced", new e_2.a_2("Synced", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("Read", new e_2.a_2("Read", "INTEGER", true, 0, null, 1));
                // TxCount and Error both carry default "0" because the CREATE statement gives them
                // DEFAULT 0. ErrorNextTransmitTime is nullable and has no default.
                _columnsMessage.put("TxCount", new e_2.a_2("TxCount", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("Error", new e_2.a_2("Error", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("ErrorNextTransmitTime", new e_2.a_2("ErrorNextTransmitTime", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("TraceId", new e_2.a_2("TraceId", "TEXT", false, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysMessage = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesMessage = new HashSet<e_2.d_2>(0);
                final e_2 _infoMessage = new e_2("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final e_2 _existingMessage = e_2.a(_db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new d0_2.b_2(false, "Message(uk.co.prilano.horizon.data.local.dto.LocalMessage).\n"
                             + " Expected:\n" + _infoMessage + "\n"
                             + " Found:\n" + _existingMessage);
                }
                final HashMap<String, e_2.a_2> _columnsLocalGroup = new HashMap<String, e_2.a_2>(3);
                _columnsLocalGroup.put("GroupID", new e_2.a_2("GroupID", "TEXT", true, 1, null, 1));
                _columnsLocalGroup.put("CreatedAt", new e_2.a_2("CreatedAt", "INTEGER", true, 0, null, 1));
                _columnsLocalGroup.put("Name", new e_2.a_2("Name", "TEXT", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysLocalGroup = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesLocalGroup = new HashSet<e_2.d_2>(0);
                final e_2 _infoLocalGroup = new e_2("LocalGroup", _columnsLocalGroup, _foreignKeysLocalGroup, _indicesLocalGroup);
                final e_2 _existingLocalGroup = e_2.a(_db, "LocalGroup");
                if (!_infoLocalGroup.equals(_existingLocalGroup)) {
                    return new d0_2.b_2(false, "LocalGroup(uk.co.prilano.horizon.data.local.dto.LocalGroup).\n"
                             + " Expected:\n" + _infoLocalGroup + "\n"
                             + " Found:\n" + _existingLocalGroup);
                }
                final HashMap<String, e_2.a_2> _columnsGroupMember = new HashMap<String, e_2.a_2>(3);
                _columnsGroupMember.put("GroupID", new e_2.a_2("GroupID", "TEXT", true, 1, null, 1));
                // Key positions follow the order in PRIMARY KEY(`GroupID`, `ContactID`): 1 for
                // GroupID, 2 for ContactID, and 0 for the non-key column. Swapping the order in
                // either place breaks the match.
                _columnsGroupMember.put("ContactID", new e_2.a_2("ContactID", "TEXT", true, 2, null, 1));
                _columnsGroupMember.put("IsCurrentMember", new e_2.a_2("IsCurrentMember", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysGroupMember = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesGroupMember = new HashSet<e_2.d_2>(1);
                // This entry must match the CREATE INDEX in a(): the same name, non-unique (false,
                // since no UNIQUE keyword is used), the single column ContactID, ascending.
                _indicesGroupMember.add(new e_2.d_2("index_GroupMember_ContactID", false, Arrays.asList("ContactID"), Arrays.asList("ASC")));
                final e_2 _infoGroupMember = new e_2("GroupMember", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
                final e_2 _existingGroupMember = e_2.a(_db, "GroupMember");
                if (!_infoGroupMember.equals(_existingGroupMember)) {
                    return new d0_2.b_2(false, "GroupMember(uk.co.prilano.horizon.data.local.dto.LocalGroupCrossRef).\n"
                             + " Expected:\n" + _infoGroupMember + "\n"
                             + " Found:\n" + _existingGroupMember);
                }
                final HashMap<String, e_2.a_2> _columnsGroupEvent = new HashMap<String, e_2.a_2>(8);
                _columnsGroupEvent.put("GroupEventID", new e_2.a_2("GroupEventID", "TEXT", true, 1, null, 1));
                _columnsGroupEvent.put("Received", new e_2.a_2("Received", "INTEGER", true, 0, null, 1));
                _columnsGroupEvent.put("ParentID", new e_2.a_2("ParentID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("RoomID", new e_2.a_2("RoomID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("SenderID", new e_2.a_2("SenderID", "TEXT", false, 0, null, 1));
                _columnsGroupEvent.put("ReceiverID", new e_2.a_2("ReceiverID", "TEXT", true, 0, null, 1));
                _columnsGroupEvent.put("Action", new e_2.a_2("Action", "TEXT", true, 0, null, 1));
                _columnsGroupEvent.put("Synced", new e_2.a_2("Synced", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysGroupEvent = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesGroupEvent = new HashSet<e_2.d_2>(0);
                final e_2 _infoGroupEvent = new e_2("GroupEvent", _columnsGroupEvent, _foreignKeysGroupEvent, _indicesGroupEvent);
                final e_2 _existingGroupEvent = e_2.a(_db, "GroupEvent");
                if (!_infoGroupEvent.equals(_existingGroupEvent)) {
                    return new d0_2.b_2(false, "GroupEvent(uk.co.prilano.horizon.data.local.dto.LocalEvent).\n"
                             + " Expected:\n" + _infoGroupEvent + "\n"
                             + " Found:\n" + _existingGroupEvent);
                }
                final HashMap<String, e_2.a_2> _columnsRoom = new HashMap<String, e_2.a_2>(10);
                _columnsRoom.put("RoomID", new e_2.a_2("RoomID", "TEXT", true, 1, null, 1));
                _columnsRoom.put("Name", new e_2.a_2("Name", "TEXT", true, 0, null, 1));
                _columnsRoom.put("CreatedAt", new e_2.a_2("CreatedAt", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("UpdatedAt", new e_2.a_2("UpdatedAt", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("OwnerID", new e_2.a_2("OwnerID", "TEXT", true, 0, null, 1));
                _columnsRoom.put("IsLocked", new e_2.a_2("IsLocked", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ConfNumber", new e_2.a_2("ConfNumber", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ConfID", new e_2.a_2("ConfID", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ParticipantID", new e_2.a_2("ParticipantID", "TEXT", false, 0, null, 1));
                _columnsRoom.put("UpdatesUrl", new e_2.a_2("UpdatesUrl", "TEXT", false, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysRoom = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesRoom = new HashSet<e_2.d_2>(0);
                final e_2 _infoRoom = new e_2("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
                final e_2 _existingRoom = e_2.a(_db, "Room");
                if (!_infoRoom.equals(_existingRoom)) {
                    return new d0_2.b_2(false, "Room(uk.co.prilano.horizon.data.local.dto.LocalRoom).\n"
                             + " Expected:\n" + _infoRoom + "\n"
                             + " Found:\n" + _existingRoom);
                }
                final HashMap<String, e_2.a_2> _columnsMissedCall = new HashMap<String, e_2.a_2>(4);
                _columnsMissedCall.put("CallId", new e_2.a_2("CallId", "TEXT", true, 1, null, 1));
                _columnsMissedCall.put("DisplayName", new e_2.a_2("DisplayName", "TEXT", true, 0, null, 1));
                _columnsMissedCall.put("From", new e_2.a_2("From", "TEXT", true, 0, null, 1));
                _columnsMissedCall.put("DateTime", new e_2.a_2("DateTime", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysMissedCall = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesMissedCall = new HashSet<e_2.d_2>(0);
                final e_2 _infoMissedCall = new e_2("MissedCall", _columnsMissedCall, _foreignKeysMissedCall, _indicesMissedCall);
                final e_2 _existingMissedCall = e_2.a(_db, "MissedCall");
                if (!_infoMissedCall.equals(_existingMissedCall)) {
                    return new d0_2.b_2(false, "MissedCall(uk.co.prilano.horizon.data.local.dto.LocalMissedCall).\n"
                             + " Expected:\n" + _infoMissedCall + "\n"
                             + " Found:\n" + _existingMissedCall);
                }
                final HashMap<String, e_2.a_2> _columnsCallLog = new HashMap<String, e_2.a_2>(9);
                _columnsCallLog.put("ID", new e_2.a_2("ID", "TEXT", true, 1, null, 1));
                _columnsCallLog.put("Type", new e_2.a_2("Type", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Status", new e_2.a_2("Status", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Number", new e_2.a_2("Number", "TEXT", true, 0, null, 1));
                _columnsCallLog.put("StartDateTime", new e_2.a_2("StartDateTime", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("EndDateTime", new e_2.a_2("EndDateTime", "INTEGER", true, 0, null, 1));
                _columnsCallLog.put("Name", new e_2.a_2("Name", "TEXT", false, 0, null, 1));
                _columnsCallLog.put("ContactID", new e_2.a_2("ContactID", "TEXT", false, 0, null, 1));
                // Synced is the only CallLog column with a default, matching `DEFAULT 0` in the
                // CREATE statement.
                _columnsCallLog.put("Synced", new e_2.a_2("Synced", "INTEGER", true, 0, "0", 1));
                final HashSet<e_2.b_2> _foreignKeysCallLog = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesCallLog = new HashSet<e_2.d_2>(0);
                final e_2 _infoCallLog = new e_2("CallLog", _columnsCallLog, _foreignKeysCallLog, _indicesCallLog);
                final e_2 _existingCallLog = e_2.a(_db, "CallLog");
                if (!_infoCallLog.equals(_existingCallLog)) {
                    return new d0_2.b_2(false, "CallLog(uk.co.prilano.horizon.data.local.dto.LocalCallLog).\n"
                             + " Expected:\n" + _infoCallLog + "\n"
                             + " Found:\n" + _existingCallLog);
                }
                final HashMap<String, e_2.a_2> _columnsRoomMember = new HashMap<String, e_2.a_2>(3);
                _columnsRoomMember.put("RoomID", new e_2.a_2("RoomID", "TEXT", true, 1, null, 1));
                // This uses the same two-column key layout as GroupMember: RoomID at 1 and
                // ContactID at 2.
                _columnsRoomMember.put("ContactID", new e_2.a_2("ContactID", "TEXT", true, 2, null, 1));
                _columnsRoomMember.put("IsCurrentMember", new e_2.a_2("IsCurrentMember", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysRoomMember = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesRoomMember = new HashSet<e_2.d_2>(1);
                // This mirrors `index_RoomMember_ContactID` created in a(); renaming it in only
                // one place fails the check.
                _indicesRoomMember.add(new e_2.d_2("index_RoomMember_ContactID", false, Arrays.asList("ContactID"), Arrays.asList("ASC")));
                final e_2 _infoRoomMember = new e_2("RoomMember", _columnsRoomMember, _foreignKeysRoomMember, _indicesRoomMember);
                final e_2 _existingRoomMember = e_2.a(_db, "RoomMember");
                if (!_infoRoomMember.equals(_existingRoomMember)) {
                    return new d0_2.b_2(false, "RoomMember(uk.co.prilano.horizon.data.local.dto.LocalRoomCrossRef).\n"
                             + " Expected:\n" + _infoRoomMember + "\n"
                             + " Found:\n" + _existingRoomMember);
                }
                final HashMap<String, e_2.a_2> _columnsRoomOverview = new HashMap<String, e_2.a_2>(3);
                _columnsRoomOverview.put("OwnerID", new e_2.a_2("OwnerID", "TEXT", true, 1, null, 1));
                _columnsRoomOverview.put("Date", new e_2.a_2("Date", "INTEGER", true, 0, null, 1));
                _columnsRoomOverview.put("Type", new e_2.a_2("Type", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysRoomOverview = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesRoomOverview = new HashSet<e_2.d_2>(0);
                final e_2 _infoRoomOverview = new e_2("RoomOverview", _columnsRoomOverview, _foreignKeysRoomOverview, _indicesRoomOverview);
                final e_2 _existingRoomOverview = e_2.a(_db, "RoomOverview");
                if (!_infoRoomOverview.equals(_existingRoomOverview)) {
                    return new d0_2.b_2(false, "RoomOverview(uk.co.prilano.horizon.data.local.dto.LocalRoomOverview).\n"
                             + " Expected:\n" + _infoRoomOverview + "\n"
                             + " Found:\n" + _existingRoomOverview);
                }
                final HashMap<String, e_2.a_2> _columnsRoomAccessRequest = new HashMap<String, e_2.a_2>(5);
                _columnsRoomAccessRequest.put("RequestID", new e_2.a_2("RequestID", "TEXT", true, 1, null, 1));
                _columnsRoomAccessRequest.put("RoomID", new e_2.a_2("RoomID", "TEXT", true, 0, null, 1));
                _columnsRoomAccessRequest.put("ContactID", new e_2.a_2("ContactID", "TEXT", true, 0, null, 1));
                _columnsRoomAccessRequest.put("ExpiryDate", new e_2.a_2("ExpiryDate", "INTEGER", true, 0, null, 1));
                _columnsRoomAccessRequest.put("AccessRequestResponse", new e_2.a_2("AccessRequestResponse", "TEXT", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysRoomAccessRequest = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesRoomAccessRequest = new HashSet<e_2.d_2>(0);
                final e_2 _infoRoomAccessRequest = new e_2("RoomAccessRequest", _columnsRoomAccessRequest, _foreignKeysRoomAccessRequest, _indicesRoomAccessRequest);
                final e_2 _existingRoomAccessRequest = e_2.a(_db, "RoomAccessRequest");
                if (!_infoRoomAccessRequest.equals(_existingRoomAccessRequest)) {
                    return new d0_2.b_2(false, "RoomAccessRequest(uk.co.prilano.horizon.data.local.dto.LocalRoomAccessRequest).\n"
                             + " Expected:\n" + _infoRoomAccessRequest + "\n"
                             + " Found:\n" + _existingRoomAccessRequest);
                }
                final HashMap<String, e_2.a_2> _columnsFavorite = new HashMap<String, e_2.a_2>(6);
                _columnsFavorite.put("ID", new e_2.a_2("ID", "TEXT", true, 1, null, 1));
                _columnsFavorite.put("CreatedDate", new e_2.a_2("CreatedDate", "INTEGER", true, 0, null, 1));
                _columnsFavorite.put("UpdatedDate", new e_2.a_2("UpdatedDate", "INTEGER", true, 0, null, 1));
                _columnsFavorite.put("ContactID", new e_2.a_2("ContactID", "TEXT", false, 0, null, 1));
                _columnsFavorite.put("Synced", new e_2.a_2("Synced", "INTEGER", true, 0, "0", 1));
                // Both Synced and State default to "0", matching the CREATE statement. ContactID
                // is the only nullable column here.
                _columnsFavorite.put("State", new e_2.a_2("State", "INTEGER", true, 0, "0", 1));
                final HashSet<e_2.b_2> _foreignKeysFavorite = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesFavorite = new HashSet<e_2.d_2>(0);
                final e_2 _infoFavorite = new e_2("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
                final e_2 _existingFavorite = e_2.a(_db, "Favorite");
                if (!_infoFavorite.equals(_existingFavorite)) {
                    return new d0_2.b_2(false, "Favorite(uk.co.prilano.horizon.data.local.dto.LocalFavorite).\n"
                             + " Expected:\n" + _infoFavorite + "\n"
                             + " Found:\n" + _existingFavorite);
                }
                // This is reached only when all twelve tables matched.
                return new d0_2.b_2(true, null);
            }
        }, "521072aaf781364143460d316be61dca", "c6f874937b5e1f22f5453cf7a118fe38");
        final Context _context = config.b;
        final String _name = config.c;
        // A null context is rejected here, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final t1.b_2.b_3 _sqliteConfig = new t1.b_2.b_3(_context, _name, _openCallback, false);
        final t1.b_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public r_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, so only these twelve names are passed in. The
        // list must match the tables created in a().
        return new r_2(this, _shadowTablesMap, _viewTables, "Contact","Message","LocalGroup","GroupMember","GroupEvent","Room","MissedCall","CallLog","RoomMember","RoomOverview","RoomAccessRequest","Favorite");
    }

    @Override
    public void d() {
        super.a();
        final t1.a_2 _db = app.util.A0();
        try {
            super.c();
            // DELETE without WHERE removes every row but keeps each table, its columns and its
            // indices. Only the twelve data tables are cleared.
            _db.u("DELETE FROM `Contact`");
            _db.u("DELETE FROM `Message`");
            _db.u("DELETE FROM `LocalGroup`");
            _db.u("DELETE FROM `GroupMember`");
            _db.u("DELETE FROM `GroupEvent`");
            _db.u("DELETE FROM `Room`");
            _db.u("DELETE FROM `MissedCall`");
            _db.u("DELETE FROM `CallLog`");
            _db.u("DELETE FROM `RoomMember`");
            _db.u("DELETE FROM `RoomOverview`");
            _db.u("DELETE FROM `RoomAccessRequest`");
            _db.u("DELETE FROM `Favorite`");
            // super.p() is reached only when every DELETE succeeded. A throw skips it and goes
            // straight to the finally block.
            super.p();
        } finally {
            // The finally block runs whether or not the deletes succeeded.
            super.l();
            // A FULL checkpoint copies write-ahead-log content back into the main database file.
            // The returned cursor is closed at once because only the side effect is wanted.
            _db.E0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.k1()) {
                // Deleted rows leave free pages in the file, and VACUUM rebuilds the file to give
                // that space back. SQLite refuses VACUUM while a transaction is open, so it runs
                // only when the k1() check is false.
                _db.u("VACUUM");
            }
        }
    }

    @Override
    public List<p1.b_2> g() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries; a
        // fresh list and fresh migration objects are built on each call. RoomMessageMigration and
        // ContactMessageMigration each appear twice, with arguments 0 and 1, as separate entries.
        return Arrays.asList(new p1.b_2[]{new RoomMessageMigration(0), new ContactMessageMigration(0), new ContactCompanyMigration(), new RoomMessageMigration(1), new ContactMessageMigration(1)});
    }

    @Override
    public Set<Class<? extends p1.a_2>> h() {
        // A new, empty, mutable set is returned on each call.
        final HashSet<Class<? extends p1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends p1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        // Every listed class maps to an empty list, and a new map is built on each call.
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
     * This is double-checked locking. The unsynchronized read returns fast once the field is set,
     * and the second null check inside the lock stops two threads from each constructing an
     * instance. The field must stay volatile so a thread that skips the lock sees a fully
     * constructed object. All getters lock on this, so a first call to one getter briefly blocks
     * first calls to the others.
     */
    @Override
    public ThreadMessageApi contactDao() {
        if (this.contactDao != null) {
            return this.contactDao;
        } else {
            synchronized(this) {
                if(this.contactDao == null) {
                    this.contactDao = new ContactDaoImpl(this);
                }
                // The return sits inside the lock, so a thread that lost the race returns the
                // instance the winner stored.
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
