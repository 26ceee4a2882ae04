/*
 * Builds the app's Room database in Robolectric and checks its schema: version and table set. It
 * then writes a call log through LocalCallServiceImpl and reads it back through the DAO, so the
 * service and DAO must agree on storage. Each test uses the db field of its own test instance,
 * which is closed after the test.
 */
package uk.co.prilano.horizon.data.local.db

import androidx.room.Room
import app.call.model.Presence
import app.data.model.CallLogDto
import app.data.model.CallLogWithContact
import app.data.model.ContactEntity
import app.data.model.ContactFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import local.services.LocalCallServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HorizonDBTest {
    // Built as AppComponent builds it (case 10).
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), HorizonDB::class.java, "database-horizon").build()

    @After
    fun close() = db.close()

    /**
     * Opening the writable database creates the schema, whose version must be 6.
     */
    @Test
    fun opensAtVersion6WithItsTwelveTables() = runBlocking {
        val tables = withContext(Dispatchers.IO) {
            val sqlite = db.openHelper.writableDatabase
            assertEquals(6, sqlite.version)
            // Rows are read until moveToNext returns false, and use closes the cursor even if
            // reading fails.
            sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
        }
        // SQLite's and Room's own bookkeeping tables are removed so that only the app's twelve
        // tables are compared.
        assertEquals(
            setOf("Contact", "Message", "LocalGroup", "GroupMember", "GroupEvent", "Room", "MissedCall",
                "CallLog", "RoomMember", "RoomOverview", "RoomAccessRequest", "Favorite"),
            tables - setOf("android_metadata", "room_master_table", "sqlite_sequence")
        )
    }

    @Test
    fun callLogStoredThroughItsStoreIsReadBackThroughTheDao() = runBlocking {
        // A fixed start keeps the stored times and the query cutoff predictable.
        val start = LocalDateTime.of(2024, 3, 1, 9, 30)
        val contact = ContactEntity("c1", "Ann", "Lee", "Ann Lee", null, null, ContactFlags(true, true, true, false, false), Presence.AVAILABLE, false)
        val log = CallLogDto("log1", 1, 2, "+441234", start, start.plusMinutes(3), "Ann Lee", "c1", 1)
        // The favourites store writes the log with its contact, so the DAO's joined read must
        // return the same pair.
        LocalCallServiceImpl(db).replaceFavorites(listOf(CallLogWithContact(log, contact)))

        val page = withContext(Dispatchers.IO) {
            // The cutoff is one day after the call's start, as UTC epoch milliseconds, so the call
            // falls before it.
            db.callLogDao().findCallLogsBefore(start.plusDays(1).toInstant(ZoneOffset.UTC).toEpochMilli(), 40)
        }
        // The pair read back must equal the one written, field by field.
        assertEquals(listOf(CallLogWithContact(log, contact)), page)
    }
}
