package uk.co.prilano.horizon

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.robolectric.Robolectric

/**
 * The device's phone book, as the system's contacts provider serves it to the app: the number rows
 * (`Phone.CONTENT_URI`) and the email rows (`Email.CONTENT_URI`) under the provider's column names,
 * kept in an in-memory SQLite database so that the app's selections (`=`, `LIKE … ESCAPE`) are
 * answered as SQL. Robolectric has no contacts provider; a test registers this one with [install]
 * and adds the people the device holds.
 */
class PhonebookForTests : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE phones (${Phone.CONTACT_ID} TEXT, ${Phone.DISPLAY_NAME_PRIMARY} TEXT, ${Phone.PHONETIC_NAME} TEXT, ${Phone.NUMBER} TEXT, ${Phone.PHOTO_THUMBNAIL_URI} TEXT)")
        db.execSQL("CREATE TABLE emails (${Email.CONTACT_ID} TEXT, ${Email.ADDRESS} TEXT)")
        return true
    }

    /** Adds a person with one number (and an email address when given). */
    fun add(contactId: String, name: String, phonetic: String?, number: String, thumbnail: String?, email: String? = null) {
        insert(Phone.CONTENT_URI, ContentValues().apply {
            put(Phone.CONTACT_ID, contactId); put(Phone.DISPLAY_NAME_PRIMARY, name); put(Phone.PHONETIC_NAME, phonetic)
            put(Phone.NUMBER, number); put(Phone.PHOTO_THUMBNAIL_URI, thumbnail)
        })
        email?.let { insert(Email.CONTENT_URI, ContentValues().apply { put(Email.CONTACT_ID, contactId); put(Email.ADDRESS, it) }) }
    }

    private fun table(uri: Uri) = when (uri) {
        Phone.CONTENT_URI -> "phones"
        Email.CONTENT_URI -> "emails"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insertOrThrow(table(uri), null, values)
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    companion object {
        /** Registers a new, empty phone book as the device's contacts provider. */
        fun install(): PhonebookForTests = Robolectric.setupContentProvider(PhonebookForTests::class.java, ContactsContract.AUTHORITY)
    }
}
