/*
 * Reads and writes the Room table of a Room-library SQLite database and assembles a room together
 * with its related rows. A single room is fetched once through getRoom, or observed through
 * observeRoom, which returns a Flow that is queried again whenever any of six tables changes.
 * observeRoom first gives each room ID in its result an empty list in four maps. It then hands
 * each map to a fill method, which runs an IN query against one table and appends the matching
 * rows into those same lists. All methods share one DateConverter for the date, presence and type
 * columns, and both adapters bind the same ten columns in the same order.
 */
package app.calllog;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.call.model.Presence;
import app.data.model.ContactEntity;
import app.data.model.ContactFlags;
import app.data.model.ItemState;
import app.data.model.LocalCorrespondence;
import app.data.model.LocalEvent;
import app.data.model.LocalMessage;
import app.data.model.LocalRoom;
import app.data.model.LocalRoomAccessRequest;
import app.http.DateConverter;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Set;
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
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import kotlin.collections.CollectionsKt;

/**
 * Implements ItemApi by running its queries on the database passed to the constructor; each method
 * acquires its own statement, and all fields are final.
 */
public final class RoomDao implements ItemApi {
	
	/**
	 * Database that every query, adapter and transaction in this class runs against.
	 */
	public final RoomDatabase database;
	
	/**
	 * Writes a LocalRoom with INSERT OR REPLACE, so a row that conflicts with a uniqueness
	 * constraint replaces the old row instead of failing.
	 */
	public final EntityInsertionAdapter insertAdapter;
	
	/**
	 * Updates the row whose RoomID equals the entity's roomId; OR ABORT makes a constraint
	 * conflict fail the statement.
	 */
	public final EntityDeletionOrUpdateAdapter updateAdapter;
	
	/**
	 * Shared converter: LocalDateTime to Long for writes, Long to LocalDateTime for reads, plus
	 * the Presence and type mappings used in fillRoomMembers.
	 */
	public final DateConverter dateConverter = new DateConverter();
	
	/**
	 * Builds both adapters over the given database; each binds LocalRoom fields to placeholders in
	 * the column order of its own query, so changing a column list means changing the bind order
	 * with it.
	 */
	public RoomDao(RoomDatabase __db) {
		this.database = __db;
		this.insertAdapter = new EntityInsertionAdapter(__db) {
			
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `Room` (`RoomID`,`Name`,`CreatedAt`,`UpdatedAt`,`OwnerID`,`IsLocked`,`ConfNumber`,`ConfID`,`ParticipantID`,`UpdatesUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement statement, Object obj) {
				LocalRoom entity = (LocalRoom) obj;
				// Every nullable field is bound through bindNull when null, so a null value is stored as
				// NULL.
				if (entity.roomId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.roomId);
				}
				if (entity.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.name);
				}
				
				// CreatedAt and UpdatedAt are stored as the Long the converter yields, and getRoom
				// and observeRoom turn them back through toLocalDateTime.
				Long value = dateConverter.fromLocalDateTime(entity.createdAt);
				if (value == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, value);
				}
				Long value2 = dateConverter.fromLocalDateTime(entity.updatedAt);
				if (value2 == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, value2);
				}
				if (entity.ownerId == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.ownerId);
				}
				// IsLocked has no null case: true is stored as 1 and false as 0, and every reader
				// in this class treats any nonzero value as true.
				statement.bindLong(6, entity.isLocked ? 1L : 0L);
				if (entity.confNumber == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.confNumber);
				}
				if (entity.confId == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, entity.confId);
				}
				if (entity.participantId == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, entity.participantId);
				}
				if (entity.updatesUrl == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, entity.updatesUrl);
				}
			}
		};
		
		new AtomicBoolean();
		new AtomicBoolean(false);
		
		this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
			
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `Room` SET `RoomID` = ?,`Name` = ?,`CreatedAt` = ?,`UpdatedAt` = ?,`OwnerID` = ?,`IsLocked` = ?,`ConfNumber` = ?,`ConfID` = ?,`ParticipantID` = ?,`UpdatesUrl` = ? WHERE `RoomID` = ?";
			}
			
			@Override
			public void bind(SupportSQLiteStatement statement, Object obj) {
				LocalRoom entity = (LocalRoom) obj;
				if (entity.roomId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.roomId);
				}
				if (entity.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.name);
				}
				
				Long value = dateConverter.fromLocalDateTime(entity.createdAt);
				if (value == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, value);
				}
				Long value2 = dateConverter.fromLocalDateTime(entity.updatedAt);
				if (value2 == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, value2);
				}
				if (entity.ownerId == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.ownerId);
				}
				statement.bindLong(6, entity.isLocked ? 1L : 0L);
				if (entity.confNumber == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.confNumber);
				}
				if (entity.confId == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, entity.confId);
				}
				if (entity.participantId == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, entity.participantId);
				}
				if (entity.updatesUrl == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, entity.updatesUrl);
				}
				// Placeholder 11 is the WHERE key, bound to the same roomId as column 1, so the
				// update targets the row carrying the entity's current ID.
				if (entity.roomId == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, entity.roomId);
				}
			}
		};
	}
	
	@Override
	public Object getRoom(String roomId, Continuation<? super LocalRoom> __completion) {
		// Acquires a statement from Room's pool with one argument slot; the finally block below
		// returns it after the single read.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Room WHERE RoomID=?", 1);
		if (roomId == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, roomId);
		}
		
		CancellationSignal signal = new CancellationSignal();
		
		// Runs the read through CoroutinesRoom with inTransaction false and returns the suspend
		// result; the signal is passed so the query can be cancelled along with the coroutine.
		return CoroutinesRoom.execute(this.database, false, signal, new Callable<LocalRoom>() {
			
			@Override
			public LocalRoom call() {
				Cursor _cursor = DBUtil.query(RoomDao.this.database, statement, false);
				try {
					// Indexes are looked up by name and throw if the cursor lacks a column, so a
					// renamed column fails here instead of reading the wrong data.
					int roomIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
					int createAtIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedAt");
					int updateAtIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedAt");
					int ownerIDIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "OwnerID");
					int isLockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLocked");
					int confNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfNumber");
					int confIDIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfID");
					int participantIDIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ParticipantID");
					int updatesUrlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatesUrl");
					// Stays null when no row matches; if several rows match, only the first is
					// used.
					LocalRoom _result = null;
					if (_cursor.moveToFirst()) {
						String _tmpRoomId = _cursor.isNull(roomIdIndex) ? null : _cursor.getString(roomIdIndex);
						String _tmpName = _cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex);
						Long _tmp = _cursor.isNull(createAtIndex) ? null : Long.valueOf(_cursor.getLong(createAtIndex));
						LocalDateTime _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);
						Long _tmp2 = _cursor.isNull(updateAtIndex) ? null : Long.valueOf(_cursor.getLong(updateAtIndex));
						LocalDateTime _tmpUpdatedAt = dateConverter.toLocalDateTime(_tmp2);
						String _tmpOwnerId = _cursor.isNull(ownerIDIndex) ? null : _cursor.getString(ownerIDIndex);
						// Nonzero means locked, matching the 1 or 0 the adapters write.
						boolean _tmpIsLocked = _cursor.getInt(isLockedIndex) != 0;
						String _tmpConfNumber = _cursor.isNull(confNumberIndex) ? null : _cursor.getString(confNumberIndex);
						String _tmpConfId = _cursor.isNull(confIDIndex) ? null : _cursor.getString(confIDIndex);
						String _tmpParticipantId = _cursor.isNull(participantIDIndex) ? null : _cursor.getString(participantIDIndex);
						String _tmpUpdatesUrl = _cursor.isNull(updatesUrlIndex) ? null : _cursor.getString(updatesUrlIndex);
						_result = new LocalRoom(_tmpRoomId, _tmpName, _tmpCreatedAt, _tmpUpdatedAt, _tmpOwnerId, _tmpIsLocked, _tmpConfNumber, _tmpConfId, _tmpParticipantId, _tmpUpdatesUrl);
					}
					return _result;
				} finally {
					_cursor.close();
					statement.release();
				}
			}
		}, __completion);
	}
	
	
	@Override
	public Object upsert(LocalRoom localRoom, Continuation __completion) {
		// Hands this DAO and the room to a DeleteSingleTask, runs it with inTransaction true, and
		// returns its suspend result.
		return CoroutinesRoom.execute(this.database, true, new DeleteSingleTask(this, localRoom), __completion);
	}
	
	
	@Override
	public Object update(LocalRoom localRoom, Continuation __completion) {
		// Hands this DAO and the room to an InsertSingleTask, runs it with inTransaction true, and
		// returns its suspend result.
		return CoroutinesRoom.execute(this.database, true, new InsertSingleTask(this, localRoom), __completion);
	}
	
	@Override
	public Flow<ItemState> observeRoom(String roomId) {
		// Unlike in getRoom, this statement is kept for the life of the Flow and run again on
		// every emission.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Room WHERE RoomID=?", 1);
		if (roomId == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, roomId);
		}
		
		// The callable runs again whenever any listed table changes, because the result mixes rows
		// from all of them; a table left out of this array would leave emissions stale after
		// writes to it.
		return CoroutinesRoom.createFlow(this.database, true, new String[]{"RoomMember", "Contact", "RoomAccessRequest", "Message", "GroupEvent", "Room"}, new Callable<ItemState>() {

				@Override
				public ItemState call() {
					ItemState itemStateResult;
					// All reads, including the four fill queries, run between beginTransaction() and endTransaction(). endTransaction()
					// sits in a finally block so it also runs when a query throws, while setTransactionSuccessful() is
					// reached only after every read has succeeded.
					database.beginTransaction();
					try {
						Cursor _cursor = DBUtil.query(database, statement, true);
						try {
							int roomIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomID");
							int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
							int createdAtIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedAt");
							int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedAt");
							int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "OwnerID");
							int isLockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLocked");
							int confNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfNumber");
							int confIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfID");
							int participantIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ParticipantID");
							int updatesUrlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatesUrl");
							// One map per relation, each keyed by RoomID and holding a list; the
							// fill methods append into these lists in place, so the maps carry the
							// results back.
							ArrayMap<String, ArrayList<ContactEntity>> _collectionRoomplaceholders2RoomPlaceholdersFromMemberRoomID = new ArrayMap<>();
							ArrayMap<String, ArrayList<LocalRoomAccessRequest>> _collectionRoomplaceholders2RoomPlaceholdersFromRequestEntityRoomID = new ArrayMap<>();
							ArrayMap<String, ArrayList<LocalMessage>> _collectionRoomplaceholders2RoomPlaceholdersFromMessageRoomID = new ArrayMap<>();
							ArrayMap<String, ArrayList<LocalEvent>> _collectionRoomplaceholders2RoomPlaceholdersFromEventIDRoomID = new ArrayMap<>();
							// This first pass only registers keys: each row's RoomID gets an empty
							// list in every map, and a RoomID seen twice keeps its first list.
							while (_cursor.moveToNext()) {
								String roomIdKey = _cursor.getString(roomIdIndex);
								if (_collectionRoomplaceholders2RoomPlaceholdersFromMemberRoomID.getOrDefault(roomIdKey, null) == null) {
									_collectionRoomplaceholders2RoomPlaceholdersFromMemberRoomID.put(roomIdKey, new ArrayList<>());
								}
								String roomIdKey2 = _cursor.getString(roomIdIndex);
								if (_collectionRoomplaceholders2RoomPlaceholdersFromRequestEntityRoomID.getOrDefault(roomIdKey2, null) == null) {
									_collectionRoomplaceholders2RoomPlaceholdersFromRequestEntityRoomID.put(roomIdKey2, new ArrayList<>());
								}
								String roomIdKey3 = _cursor.getString(roomIdIndex);
								if (_collectionRoomplaceholders2RoomPlaceholdersFromMessageRoomID.getOrDefault(roomIdKey3, null) == null) {
									_collectionRoomplaceholders2RoomPlaceholdersFromMessageRoomID.put(roomIdKey3, new ArrayList<>());
								}
								String roomIdKey4 = _cursor.getString(roomIdIndex);
								if (_collectionRoomplaceholders2RoomPlaceholdersFromEventIDRoomID.getOrDefault(roomIdKey4, null) == null) {
									_collectionRoomplaceholders2RoomPlaceholdersFromEventIDRoomID.put(roomIdKey4, new ArrayList<>());
								}
							}
							// Rewinds so the result can later be built from the first row; the
							// fill methods use their own cursors and leave this one alone.
							_cursor.moveToPosition(-1);
							// The room query filters on one RoomID, so each map holds at most one
							// key, and each fill issues a single IN query with one argument.
							RoomDao.this.fillRoomMembers(_collectionRoomplaceholders2RoomPlaceholdersFromMemberRoomID);
							RoomDao.this.fillAccessRequests(_collectionRoomplaceholders2RoomPlaceholdersFromRequestEntityRoomID);
							RoomDao.this.fillMessages(_collectionRoomplaceholders2RoomPlaceholdersFromMessageRoomID);
							RoomDao.this.fillGroupEvents(_collectionRoomplaceholders2RoomPlaceholdersFromEventIDRoomID);
							if (_cursor.moveToFirst()) {
								LocalRoom localRoom;
								// A row with every column NULL gives a null room rather than a
								// LocalRoom made of nulls.
								if (_cursor.isNull(roomIdIndex) && _cursor.isNull(nameIndex) && _cursor.isNull(createdAtIndex) && _cursor.isNull(updatedAtIndex) && _cursor.isNull(ownerIdIndex) && _cursor.isNull(isLockedIndex) && _cursor.isNull(confNumberIndex) && _cursor.isNull(confIdIndex) && _cursor.isNull(participantIdIndex) && _cursor.isNull(updatesUrlIndex)) {
									localRoom = null;
								} else {
									String _tmpRoomId = _cursor.isNull(roomIdIndex) ? null : _cursor.getString(roomIdIndex);
									String _tmpName = _cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex);
									Long _tmp = _cursor.isNull(createdAtIndex) ? null : Long.valueOf(_cursor.getLong(createdAtIndex));
									LocalDateTime _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);
									Long _tmp2 = _cursor.isNull(updatedAtIndex) ? null : Long.valueOf(_cursor.getLong(updatedAtIndex));
									LocalDateTime _tmpUpdatedAt = dateConverter.toLocalDateTime(_tmp2);
									String _tmpOwnerId = _cursor.isNull(ownerIdIndex) ? null : _cursor.getString(ownerIdIndex);
									boolean _tmpIsLocked = _cursor.getInt(isLockedIndex) != 0;
									String _tmpConfNumber = _cursor.isNull(confNumberIndex) ? null : _cursor.getString(confNumberIndex);
									String _tmpConfId = _cursor.isNull(confIdIndex) ? null : _cursor.getString(confIdIndex);
									String _tmpParticipantId = _cursor.isNull(participantIdIndex) ? null : _cursor.getString(participantIdIndex);
									String _tmpUpdatesUrl = _cursor.isNull(updatesUrlIndex) ? null : _cursor.getString(updatesUrlIndex);
									localRoom = new LocalRoom(_tmpRoomId, _tmpName, _tmpCreatedAt, _tmpUpdatedAt, _tmpOwnerId, _tmpIsLocked, _tmpConfNumber, _tmpConfId, _tmpParticipantId, _tmpUpdatesUrl);
								}
								// Lists are looked up again by the first row's RoomID, and a
								// missing entry falls back to a new empty list, so ItemState never
								// receives a null collection.
								ArrayList<ContactEntity> getOrDefaultResult2 = _collectionRoomplaceholders2RoomPlaceholdersFromMemberRoomID.getOrDefault(_cursor.getString(roomIdIndex), null);
								ArrayList arrayList = getOrDefaultResult2 == null ? new ArrayList() : getOrDefaultResult2;
								ArrayList<LocalRoomAccessRequest> getOrDefaultResult3 = _collectionRoomplaceholders2RoomPlaceholdersFromRequestEntityRoomID.getOrDefault(_cursor.getString(roomIdIndex), null);
								ArrayList arrayList2 = getOrDefaultResult3 == null ? new ArrayList() : getOrDefaultResult3;
								ArrayList<LocalMessage> getOrDefaultResult4 = _collectionRoomplaceholders2RoomPlaceholdersFromMessageRoomID.getOrDefault(_cursor.getString(roomIdIndex), null);
								ArrayList arrayList3 = getOrDefaultResult4 == null ? new ArrayList() : getOrDefaultResult4;
								ArrayList<LocalEvent> getOrDefaultResult5 = _collectionRoomplaceholders2RoomPlaceholdersFromEventIDRoomID.getOrDefault(_cursor.getString(roomIdIndex), null);
								ArrayList arrayList4 = getOrDefaultResult5 == null ? new ArrayList() : getOrDefaultResult5;
								Intrinsics.checkNotNullParameter(localRoom, "room");
								// Members, access requests, messages and events fill their slots;
								// the second and fifth collection arguments are always empty lists
								// in this method.
								itemStateResult = new ItemState(localRoom, arrayList, CollectionsKt.emptyList(), arrayList2, CollectionsKt.emptyList(), arrayList3, arrayList4);
							} else {
								// When no room matches, this emission is null.
								itemStateResult = null;
							}
							database.setTransactionSuccessful();
						} finally {
							_cursor.close();
						}
					} finally {
						database.endTransaction();
					}
					return itemStateResult;
				}

				// The query is reused on every emission, so it is released only when the callable is collected.
				@Override
				public final void finalize() {
					statement.release();
				}
			});
	}

	/**
	 * Appends each RoomAccessRequest row to the list stored under its RoomID in the map. Rows
	 * whose RoomID is not a key are skipped, and lists are not cleared first, so entries already
	 * in them stay.
	 */
	public final void fillAccessRequests(ArrayMap<String, ArrayList<LocalRoomAccessRequest>> accessRequestsByRoom) {
		Set<String> keys = accessRequestsByRoom.keySet();
		// An empty map needs no query, which avoids an IN list with no arguments.
		if (keys.isEmpty()) {
			return;
		}
		// Process the keys in batches of 999.
		if (accessRequestsByRoom.size() > 999) {
			ArrayMap<String, ArrayList<LocalRoomAccessRequest>> batch = new ArrayMap<>(999);
			int size = accessRequestsByRoom.size();
			int externalIdx = 0;
			int internalIdx = 0;
			// Each batch holds the caller's own list objects, so rows added through a batch land
			// in the original map's lists. With 2500 keys, the fill runs on 999, 999 and then 502
			// keys.
			while (externalIdx < size) {
				batch.put(accessRequestsByRoom.keyAt(externalIdx), accessRequestsByRoom.valueAt(externalIdx));
				externalIdx++;
				internalIdx++;
				// A full batch is filled at once and then replaced with a new map; the recursive
				// call sees at most 999 keys and so takes the query path.
				if (internalIdx == 999) {
					fillAccessRequests(batch);
					batch = new ArrayMap<>(999);
					internalIdx = 0;
				}
			}
			// Sends the remainder. When the size is an exact multiple of 999, such as 1998,
			// internalIdx is 0 here and no empty batch is sent.
			if (internalIdx > 0) {
				fillAccessRequests(batch);
				return;
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder("SELECT `RequestID`,`RoomID`,`ContactID`,`ExpiryDate`,`AccessRequestResponse` FROM `RoomAccessRequest` WHERE `RoomID` IN (");
		int argLen = keys.size();
		StringUtil.appendPlaceholders(_stringBuilder, argLen);
		// The statement expects argLen placeholders, one per key, bound in keySet iteration order
		// starting at index 1; a null key is bound through bindNull.
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), argLen + 0);
		int _argIndex = 1;
		for (String _item : keys) {
			if (_item == null) {
				statement.bindNull(_argIndex);
			} else {
				statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// Runs without a cancellation signal; when called from observeRoom, it runs inside that
		// method's open transaction.
		Cursor _cursor = DBUtil.query(database, statement, false);
		try {
			// The key column is found by name; if the cursor lacks it, nothing is added to any
			// list.
			int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "RoomID");
			if (_itemKeyIndex == -1) {
				return;
			}
			while (_cursor.moveToNext()) {
				ArrayList<LocalRoomAccessRequest> _tmp = accessRequestsByRoom.getOrDefault(_cursor.getString(_itemKeyIndex), null);
				if (_tmp != null) {
					// Columns are read by position, 0 to 4 in the SELECT order above.
					String _tmpRequestId = _cursor.isNull(0) ? null : _cursor.getString(0);
					String _tmpRoomId = _cursor.isNull(1) ? null : _cursor.getString(1);
					String _tmpContactId = _cursor.isNull(2) ? null : _cursor.getString(2);
					Long _tmp2 = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
					LocalDateTime _tmpExpiryDate = dateConverter.toLocalDateTime(_tmp2);
					String _tmpAccessRequestResponse = _cursor.isNull(4) ? null : _cursor.getString(4);
					_tmp.add(new LocalRoomAccessRequest(_tmpRequestId, _tmpRoomId, _tmpContactId, _tmpExpiryDate, _tmpAccessRequestResponse));
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Loads Message rows for the room IDs keyed in the map, using the same 999-key batching and
	 * append-in-place rules as fillAccessRequests.
	 */
	public final void fillMessages(ArrayMap<String, ArrayList<LocalMessage>> messagesByRoom) {
		Set<String> keys = messagesByRoom.keySet();
		if (keys.isEmpty()) {
			return;
		}
		// Process the keys in batches of 999.
		if (messagesByRoom.size() > 999) {
			ArrayMap<String, ArrayList<LocalMessage>> batch = new ArrayMap<>(999);
			int size = messagesByRoom.size();
			int externalIdx = 0;
			int internalIdx = 0;
			while (externalIdx < size) {
				batch.put(messagesByRoom.keyAt(externalIdx), messagesByRoom.valueAt(externalIdx));
				externalIdx++;
				internalIdx++;
				if (internalIdx == 999) {
					fillMessages(batch);
					batch = new ArrayMap<>(999);
					internalIdx = 0;
				}
			}
			if (internalIdx > 0) {
				fillMessages(batch);
				return;
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder("SELECT `MessageID`,`SenderID`,`RecipientID`,`GroupID`,`RoomID`,`Content`,`Received`,`Confirmed`,`Synced`,`Read`,`TxCount`,`Error`,`ErrorNextTransmitTime`,`TraceId` FROM `Message` WHERE `RoomID` IN (");
		int argLen = keys.size();
		StringUtil.appendPlaceholders(_stringBuilder, argLen);
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), argLen + 0);
		int _argIndex = 1;
		for (String _item : keys) {
			if (_item == null) {
				statement.bindNull(_argIndex);
			} else {
				statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(database, statement, false);
		try {
			int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "RoomID");
			if (_itemKeyIndex == -1) {
				return;
			}
			while (_cursor.moveToNext()) {
				// A row is added only to the list of its own RoomID; positions 0 to 13 follow the
				// SELECT column order.
				ArrayList<LocalMessage> _tmpRelation = messagesByRoom.getOrDefault(_cursor.getString(_itemKeyIndex), null);
				if (_tmpRelation != null) {
					String _tmpMessageId = _cursor.isNull(0) ? null : _cursor.getString(0);
					String _tmpSenderId = _cursor.isNull(1) ? null : _cursor.getString(1);
					String _tmpRecipientId = _cursor.isNull(2) ? null : _cursor.getString(2);
					String _tmpGroupId = _cursor.isNull(3) ? null : _cursor.getString(3);
					String _tmpRoomId = _cursor.isNull(4) ? null : _cursor.getString(4);
					String _tmpContent = _cursor.isNull(5) ? null : _cursor.getString(5);
					Long _tmp2 = _cursor.isNull(6) ? null : Long.valueOf(_cursor.getLong(6));
					LocalDateTime _tmpReceived = dateConverter.toLocalDateTime(_tmp2);
					// Confirmed, Synced, Read and Error are flags stored as integers, where
					// nonzero means true; TxCount is kept as the raw int.
					boolean _tmpConfirmed = _cursor.getInt(7) != 0;
					boolean _tmpSynced = _cursor.getInt(8) != 0;
					boolean _tmpRead = _cursor.getInt(9) != 0;
					int _tmpTxCount = _cursor.getInt(10);
					boolean _tmpError = _cursor.getInt(11) != 0;
					// ErrorNextTransmitTime is nullable like Received: a NULL column reaches the
					// converter as a null Long.
					Long _tmp3 = _cursor.isNull(12) ? null : Long.valueOf(_cursor.getLong(12));
					LocalDateTime _tmpErrorNextTransmitTime = dateConverter.toLocalDateTime(_tmp3);
					String _tmpTraceId = _cursor.isNull(13) ? null : _cursor.getString(13);
					_tmpRelation.add(new LocalMessage(_tmpMessageId, _tmpSenderId, _tmpRecipientId, _tmpGroupId, _tmpRoomId, _tmpContent, _tmpReceived, _tmpConfirmed, _tmpSynced, _tmpRead, _tmpTxCount, _tmpError, _tmpErrorNextTransmitTime, _tmpTraceId));
				}
			}
		} finally {
			_cursor.close();
		}
	}
	
	
	/**
	 * Loads GroupEvent rows whose RoomID matches a key of the map, appending each row to that
	 * key's list with the same 999-key batching as the other fill methods.
	 */
	public final void fillGroupEvents(ArrayMap<String, ArrayList<LocalEvent>> eventIDRoomID) {
		Set<String> keys = eventIDRoomID.keySet();
		if (keys.isEmpty()) {
			return;
		}
		// Process the keys in batches of 999.
		if (eventIDRoomID.size() > 999) {
			ArrayMap<String, ArrayList<LocalEvent>> batch = new ArrayMap<>(999);
			int size = eventIDRoomID.size();
			int externalIdx = 0;
			int internalIdx = 0;
			while (externalIdx < size) {
				batch.put(eventIDRoomID.keyAt(externalIdx), eventIDRoomID.valueAt(externalIdx));
				externalIdx++;
				internalIdx++;
				if (internalIdx == 999) {
					fillGroupEvents(batch);
					batch = new ArrayMap<>(999);
					internalIdx = 0;
				}
			}
			if (internalIdx > 0) {
				fillGroupEvents(batch);
				return;
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder("SELECT `GroupEventID`,`Received`,`ParentID`,`RoomID`,`SenderID`,`ReceiverID`,`Action`,`Synced` FROM `GroupEvent` WHERE `RoomID` IN (");
		int argLen = keys.size();
		StringUtil.appendPlaceholders(_stringBuilder, argLen);
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), argLen + 0);
		int _argIndex = 1;
		for (String _item : keys) {
			if (_item == null) {
				statement.bindNull(_argIndex);
			} else {
				statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(database, statement, false);
		try {
			int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "RoomID");
			if (_itemKeyIndex == -1) {
				return;
			}
			while (_cursor.moveToNext()) {
				ArrayList<LocalEvent> _tmpRelation = eventIDRoomID.getOrDefault(_cursor.getString(_itemKeyIndex), null);
				if (_tmpRelation != null) {
					String _tmpGroupEventId = _cursor.isNull(0) ? null : _cursor.getString(0);
					// Received is at position 1 because GroupEventID comes first in the SELECT.
					Long _tmp = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
					LocalDateTime _tmpReceived = dateConverter.toLocalDateTime(_tmp);
					String _tmpParentId = _cursor.isNull(2) ? null : _cursor.getString(2);
					String _tmpRoomId = _cursor.isNull(3) ? null : _cursor.getString(3);
					String _tmpSenderId = _cursor.isNull(4) ? null : _cursor.getString(4);
					String _tmpReceiverId = _cursor.isNull(5) ? null : _cursor.getString(5);
					String _tmpAction = _cursor.isNull(6) ? null : _cursor.getString(6);
					// Synced is the last selected column and is read as a nonzero-means-true flag.
					boolean _tmpSynced = _cursor.getInt(7) != 0;
					_tmpRelation.add(new LocalEvent(_tmpGroupEventId, _tmpReceived, _tmpParentId, _tmpRoomId, _tmpSenderId, _tmpReceiverId, _tmpAction, _tmpSynced));
				}
			}
		} finally {
			_cursor.close();
		}
	}
	
	
	/**
	 * Fills the contact lists for each room by joining RoomMember to Contact, so each member row
	 * brings a full contact; a contact in two requested rooms is added to both lists as separate
	 * objects.
	 */
	public final void fillRoomMembers(ArrayMap<String, ArrayList<ContactEntity>> memberRoomID) {
		Set<String> keys = memberRoomID.keySet();
		if (keys.isEmpty()) {
			return;
		}
		// Process the keys in batches of 999.
		if (memberRoomID.size() > 999) {
			ArrayMap<String, ArrayList<ContactEntity>> batch = new ArrayMap<>(999);
			int size = memberRoomID.size();
			int externalIdx = 0;
			int internalIdx = 0;
			while (externalIdx < size) {
				batch.put(memberRoomID.keyAt(externalIdx), memberRoomID.valueAt(externalIdx));
				externalIdx++;
				internalIdx++;
				if (internalIdx == 999) {
					fillRoomMembers(batch);
					batch = new ArrayMap<>(999);
					internalIdx = 0;
				}
			}
			if (internalIdx > 0) {
				fillRoomMembers(batch);
				return;
			}
			return;
		}
		// The junction's RoomID is selected last, so the contact columns keep positions 0 to 17
		// and the room key sits at 18.
		StringBuilder _stringBuilder = new StringBuilder("SELECT `Contact`.`ContactID` AS `ContactID`,`Contact`.`FirstName` AS `FirstName`,`Contact`.`LastName` AS `LastName`,`Contact`.`Name` AS `Name`,`Contact`.`AvatarURL` AS `AvatarURL`,`Contact`.`Presence` AS `Presence`,`Contact`.`IsSelf` AS `IsSelf`,`Contact`.`Type` AS `Type`,`Contact`.`EmailAddress` AS `EmailAddress`,`Contact`.`Extension` AS `Extension`,`Contact`.`Phone` AS `Phone`,`Contact`.`Mobile` AS `Mobile`,`Contact`.`Company` AS `Company`,`Contact`.`HasChat` AS `HasChat`,`Contact`.`HasVideo` AS `HasVideo`,`Contact`.`HasAudio` AS `HasAudio`,`Contact`.`HasScreenShare` AS `HasScreenShare`,`Contact`.`HasRoom` AS `HasRoom`,_junction.`RoomID` FROM `RoomMember` AS _junction INNER JOIN `Contact` ON (_junction.`ContactID` = `Contact`.`ContactID`) WHERE _junction.`RoomID` IN (");
		int argLen = keys.size();
		StringUtil.appendPlaceholders(_stringBuilder, argLen);
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), argLen + 0);
		int _argIndex = 1;
		for (String _item : keys) {
			if (_item == null) {
				statement.bindNull(_argIndex);
			} else {
				statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		Cursor _cursor = DBUtil.query(database, statement, false);
		try {
			// Unlike the other fill methods, this one reads the key column by fixed position 18,
			// with no lookup by name.
			while (_cursor.moveToNext()) {
				String _roomIdKey = _cursor.getString(18);
				ArrayList<ContactEntity> _tmpRelation = memberRoomID.getOrDefault(_roomIdKey, null);
				if (_tmpRelation != null) {
					String _tmpContactId = _cursor.isNull(0) ? null : _cursor.getString(0);
					String _tmpFirstName = _cursor.isNull(1) ? null : _cursor.getString(1);
					String _tmpLastName = _cursor.isNull(2) ? null : _cursor.getString(2);
					String _tmpName = _cursor.isNull(3) ? null : _cursor.getString(3);
					String _tmpAvatarURL = _cursor.isNull(4) ? null : _cursor.getString(4);
					// Presence and Type are stored as integers and mapped through the shared
					// converter.
					int _tmp = _cursor.getInt(5);
					Presence _tmpPresence = dateConverter.toPresence(_tmp);
					boolean _tmpIsSelf = _cursor.getInt(6) != 0;
					int _tmpTypeValue = _cursor.getInt(7);
					int _tmpType = dateConverter.toCode(_tmpTypeValue);
					// Columns 8 to 12 (EmailAddress, Extension, Phone, Mobile, Company) form one
					// LocalCorrespondence, which is null only when all five are NULL. With only
					// Phone set, it holds that phone and four nulls.
					LocalCorrespondence _tmpCorrespondence = (_cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) ? null : new LocalCorrespondence(_cursor.isNull(8) ? null : _cursor.getString(8), _cursor.isNull(9) ? null : _cursor.getString(9), _cursor.isNull(10) ? null : _cursor.getString(10), _cursor.isNull(11) ? null : _cursor.getString(11), _cursor.isNull(12) ? null : _cursor.getString(12));
					// Columns 13 to 17 form ContactFlags under the same all-NULL rule; once built,
					// each flag is nonzero-means-true.
					ContactFlags _tmpFeatures = (_cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17)) ? null : new ContactFlags(_cursor.getInt(13) != 0, _cursor.getInt(14) != 0, _cursor.getInt(15) != 0, _cursor.getInt(16) != 0, _cursor.getInt(17) != 0);
					// The constructor order differs from the column order: correspondence and
					// flags come before presence, IsSelf and type.
					_tmpRelation.add(new ContactEntity(_tmpContactId, _tmpFirstName, _tmpLastName, _tmpName, _tmpAvatarURL, _tmpCorrespondence, _tmpFeatures, _tmpPresence, _tmpIsSelf, _tmpType));
				}
			}
		} finally {
			_cursor.close();
		}
	}
}
