/*
 * Reads the device phone book's phone-number rows through the content resolver on the IO
 * dispatcher and turns each row into a Contact. All three lookups go through the private query,
 * which walks the cursor and maps rows with toContactOrNull. That method runs one more query per
 * row to fetch an email address.
 */
package contacts2

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.call.model.ContactCategory
import app.call.model.Presence
import app.utils.toE164

import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

class PhonebookContactsProviderImpl(context: Context) : PhonebookContactsProvider {
    val client: ContentResolver = context.applicationContext.contentResolver

    /**
     * toContactOrNull looks these columns up by name with getColumnIndexOrThrow, so dropping one
     * here makes every row throw.
     */
    val projection: Array<String> =
        arrayOf(
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME_PRIMARY,
            Phone.PHONETIC_NAME,
            Phone.NUMBER,
            Phone.PHOTO_THUMBNAIL_URI,
        )

    override suspend fun queryContactsByPhoneNumber(phoneNumber: String): Contact? {
        val e164 = phoneNumber.toE164()
        // With no selection, every number row is loaded and converted before the first match is
        // taken, including one email query per row.
        val rows = query(null, null)
        val found =
            rows
                .firstOrNull {
                    // A null normalized value never matches, even when e164 is null too.
                    val normalized = it.correspondence.phone?.toE164()
                    normalized != null && normalized == e164
                }
        return found
    }

    override suspend fun queryContacts(phoneNumber: String): List<Contact> {
        // The same text fills both placeholders wrapped in %, so it matches anywhere in the name
        // or number, and any % or _ in it acts as a wildcard.
        return query("${Phone.DISPLAY_NAME_PRIMARY} LIKE ? OR ${Phone.NUMBER} LIKE ?", arrayOf("%$phoneNumber%", "%$phoneNumber%"))
    }

    override suspend fun queryContactsById(id: String): Contact? {
        val idMatches: () -> String = {
            // Escapes the LIKE wildcards so the id is matched literally.
            val builder = StringBuilder()
            for (char in id) {
                if (char == '%' || char == '_') builder.append("\\" + char) else builder.append(char)
            }
            builder.toString()
        }
        // ESCAPE makes backslash the escape character that idMatches prepends, so id "1_2" is sent
        // as "1\_2". A contact with several numbers has several rows, and only the first is
        // returned.
        val rows = query("${Phone.CONTACT_ID} LIKE ? ESCAPE '\\'", arrayOf(idMatches()))
        return rows
            .firstOrNull()
    }

    /** The phone book's number rows matching selection, each converted with toContactOrNull. */
    private suspend fun query(selection: String?, args: Array<String>?): List<Contact> = withContext(Dispatchers.IO) {
        // toList must run inside use because the sequence reads the cursor lazily. A null cursor
        // gives an empty list.
        client.query(Phone.CONTENT_URI, projection, selection, args, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.mapNotNull { it.toContactOrNull() }.toList()
        } ?: emptyList()
    }

    fun Cursor.toContactOrNull(): Contact? {
        val id = getString(getColumnIndexOrThrow(Phone.CONTACT_ID))
        var displayName = getString(getColumnIndexOrThrow(Phone.DISPLAY_NAME_PRIMARY))
        var phoneticName = getString(getColumnIndexOrThrow(Phone.PHONETIC_NAME))
        // Rows lacking a phone number yield null, and every caller drops them; a missing
        // thumbnail URL becomes empty.
        val phoneNumber = getString(getColumnIndexOrThrow(Phone.NUMBER)) ?: return null
        val thumbUrl = getString(getColumnIndexOrThrow(Phone.PHOTO_THUMBNAIL_URI)) ?: ""
        // A missing name is replaced on its own: phoneticName becomes empty and displayName
        // becomes the number.
        if (phoneticName == null) {
            phoneticName = ""
        }
        if (displayName == null) {
            displayName = phoneNumber
        }
        val email =
            client.query(Email.CONTENT_URI, arrayOf(Email.ADDRESS), "${Email.CONTACT_ID} = ?", arrayOf(id), null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        // displayName fills both the second and fourth arguments.
        return Contact(
            id,
            displayName,
            phoneticName,
            displayName,
            thumbUrl,
            Correspondence(
                email,
                null,
                phoneNumber,
            ),
            Capabilities(
                false,
                false,
                true,
                false,
                false,
            ),
            Presence.UNKNOWN,
            false,
            ContactCategory.PHONE,
        )
    }
}
