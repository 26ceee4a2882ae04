/*
 * Persists the PreferencesStore settings in one private SharedPreferences file, each under its own
 * string key. Writes use the androidx edit helper, which applies changes asynchronously by
 * default, and reads return the stored value or a fixed default. Contacts are saved as JSON and
 * ringtones as their label, and their getters convert back, falling to null or the default
 * ringtone when the stored text cannot be matched.
 */
package preferences

import preferences.PreferencesStore.Companion.MENU_OPTION_NONE
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.call.model.Ringtone
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uk.co.prilano.horizon.domain.entities.core.Contact

class SharedPreferencesStore(context: Context): PreferencesStore {
    /**
     * Every key below lives in this one file, so key strings must stay distinct and unchanged for
     * saved values to stay readable.
     */
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(
        "key.preference-store",
        Context.MODE_PRIVATE
    )

    override fun setDndActiveWarningShown(shown: Boolean) {
        sharedPrefs.edit { putBoolean("key.dnd-is-active-warning", shown) }
    }

    override fun isDndActiveWarningShown() = sharedPrefs
        .getBoolean("key.dnd-is-active-warning", false)

    /**
     * A null contact gives a null string, and putString with null removes the key, so passing null
     * clears the pending room.
     */
    override fun setRoomPendingLeave(contact: Contact?) {
        val contactString = contact?.let {
            Json.encodeToString(it)
        }
        sharedPrefs.edit { putString("key.room-pending-leave", contactString) }
    }

    override fun getRoomPendingLeave(): Contact? {
        val contactString = sharedPrefs.getString("key.room-pending-leave", null)
        // Stored text that fails to decode as a Contact yields null instead of an exception.
        return try {
            if (contactString != null) {
                Json.decodeFromString<Contact>(contactString)
            } else null
        } catch (e: SerializationException) {
            null
        }
    }

    override fun setVoicemailEnabled(enabled: Boolean) {
        sharedPrefs.edit { putBoolean("key.voicemail-enabled", enabled) }
    }

    override fun isVoicemailEnabled() = sharedPrefs.getBoolean("key.voicemail-enabled", false)

    override fun setBritetroLocationsDisabled(disabled: Boolean) {
        sharedPrefs.edit { putBoolean("key.britetro-locations-disabled", disabled) }
    }

    override fun isBritetroLocationsDisabled() = sharedPrefs
        .getBoolean("key.britetro-locations-disabled", false)

    override fun setRingtone(ringtone: Ringtone) {
        sharedPrefs.edit { putString("key.ringtone-preference-string", ringtone.ringtoneName.label) }
    }

    override fun getRingtone(): Ringtone.Companion.RingtoneName {
        // Maps the stored label back by exact match: "Magic" gives RINGTONE_MAGIC, while a missing
        // key reads as "Default" and any unmatched text also falls to RINGTONE_DEFAULT.
        return when (sharedPrefs.getString("key.ringtone-preference-string", "Default")) {
            "Default" -> Ringtone.Companion.RingtoneName.RINGTONE_DEFAULT
            "Classic" -> Ringtone.Companion.RingtoneName.RINGTONE_CLASSIC
            "Alien" -> Ringtone.Companion.RingtoneName.RINGTONE_ALIEN
            "Motivational" -> Ringtone.Companion.RingtoneName.RINGTONE_MOTIVATIONAL
            "Magic" -> Ringtone.Companion.RingtoneName.RINGTONE_MAGIC
            else -> Ringtone.Companion.RingtoneName.RINGTONE_DEFAULT
        }
    }

    override fun setMenuOption(option: Int) {
        sharedPrefs.edit { putInt("key.menu-option", option) }
    }

    override fun getMenuOption(): Int = sharedPrefs.getInt("key.menu-option", MENU_OPTION_NONE)

    /**
     * Writes the sentinel instead of removing the key; getMenuOption returns MENU_OPTION_NONE
     * either way.
     */
    override fun clearMenuOption() {
        sharedPrefs.edit { putInt("key.menu-option", MENU_OPTION_NONE) }
    }

    override fun setAddParticipantOption(option: Int) {
        sharedPrefs.edit { putInt("key.add-participant-option", option) }
    }

    override fun setCallTransferOption(option: Int) {
        sharedPrefs.edit { putInt("key.call-transfer-option", option) }
    }

    /**
     * Not part of the interface; returns -1 when the option was never stored.
     */
    fun getAddParticipantOption(): Int = sharedPrefs.getInt("key.add-participant-option", -1)

    fun getCallTransferOption(): Int = sharedPrefs.getInt("key.call-transfer-option", -1)

    override fun setLastDialedNumber(number: String?) {
        // Storing null removes the key, so the getter then returns null.
        sharedPrefs.edit { putString("key.last-dialed-number-string", number) }
    }

    override fun getLastDialedNumber(): String? {
        return sharedPrefs.getString("key.last-dialed-number-string", null)
    }

    override fun setRoomWebsocketUrl(url: String) {
        sharedPrefs.edit { putString("key.room-websocket-url", url) }
    }

    override fun getRoomWebsocketUrl(): String {
        // getString is declared nullable, so the elvis turns a null result into an empty string.
        return sharedPrefs.getString("key.room-websocket-url", "") ?: ""
    }

    /**
     * The flag is only ever set to true; no method here resets it.
     */
    override fun setGooglePlayWarningShown() {
        sharedPrefs.edit { putBoolean("key.google-play-warning-shown", true) }
    }

    override fun isGooglePlayWarningShown(): Boolean {
        return sharedPrefs.getBoolean("key.google-play-warning-shown", false)
    }

    override fun setAgreementAccepted() {
        sharedPrefs.edit { putBoolean("key.agrement-accepted", true) }
    }

    /**
     * Must read the same key string that setAgreementAccepted writes.
     */
    fun isAgreementAccepted(): Boolean {
        return sharedPrefs.getBoolean("key.agrement-accepted", false)
    }

    companion object
}
