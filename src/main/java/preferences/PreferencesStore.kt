/*
 * Declares reads and writes of small persistent user settings: warning flags, a pending room
 * contact, the ringtone, menu and call options, the last dialed number and a room websocket URL.
 */
package preferences

import app.call.model.Ringtone
import uk.co.prilano.horizon.domain.entities.core.Contact

interface PreferencesStore {
    fun setDndActiveWarningShown(shown: Boolean)
    fun isDndActiveWarningShown(): Boolean

    fun setRoomPendingLeave(contact: Contact?)
    fun getRoomPendingLeave(): Contact?

    fun setVoicemailEnabled(enabled: Boolean)
    fun isVoicemailEnabled(): Boolean

    fun setBritetroLocationsDisabled(disabled: Boolean)
    fun isBritetroLocationsDisabled(): Boolean

    fun setRingtone(ringtone: Ringtone)
    /**
     * Takes a whole Ringtone but hands back only its RingtoneName.
     */
    fun getRingtone(): Ringtone.Companion.RingtoneName

    fun setMenuOption(option: Int)
    fun getMenuOption(): Int
    fun clearMenuOption()

    /**
     * Only the setter is declared here for this option and for the call transfer option.
     */
    fun setAddParticipantOption(option: Int)

    fun setCallTransferOption(option: Int)

    fun setLastDialedNumber(number: String?)
    fun getLastDialedNumber(): String?

    fun setRoomWebsocketUrl(url: String)
    fun getRoomWebsocketUrl(): String

    fun setGooglePlayWarningShown()
    fun isGooglePlayWarningShown(): Boolean

    fun setAgreementAccepted()

    companion object {
        const val MENU_OPTION_NONE = -1
    }
}
