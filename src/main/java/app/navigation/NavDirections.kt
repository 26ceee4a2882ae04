/*
 * Each subtype of NavDirections names one navigation target as a pair of resource ids, an action
 * id and a destination id, along with a Bundle of arguments built once, when the instance is
 * constructed. Objects cover targets that take no input and keep the base class's empty Bundle.
 * Data classes copy their constructor values into the Bundle under fixed string keys, and the
 * screen at the other end must read each value back with the same key and a matching type. Because
 * the hierarchy is sealed, a when expression over it can cover every subtype without an else
 * branch.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.PopUpToBuilder
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa
import androidx.core.os.bundleOf

/**
 * Subtypes supply both ids and, when they need input, a Bundle made with bundleOf. bundleOf throws
 * IllegalArgumentException for a value whose type Bundle cannot hold, so an unsupported argument
 * type fails as soon as the direction is created. When no arguments are given, Bundle(0) yields an
 * empty Bundle with zero initial capacity rather than null.
 */
sealed class NavDirections(
    val actionId: Int,
    val destinationId: Int,
    val arguments: Bundle = Bundle(0),
) {
    /**
     * These three are plain vals with a null initialiser rather than constructor parameters, so no
     * subtype can pass a value in and every instance returns null for each of them.
     */
    val navOptions: NavOptions? = null
    val popUpTo: PopUpToBuilder? = null
    val navigatorExtras: androidx.navigation.Navigator.Extras? = null

    /**
     * For an object the default Bundle is created once, when the object is first initialised, and
     * that same instance is returned on every use.
     */
    object OpenDebug : NavDirections(
        actionId = R.id.action_open_debug,
        destinationId = R.id.destination_debug,
    )

    object OpenToggles : NavDirections(
        actionId = R.id.action_open_toggles,
        destinationId = R.id.destination_toggles
    )

    /**
     * Data class equality depends only on the constructor properties, so CallTransfer("a", true)
     * equals another CallTransfer("a", true) even though each holds its own Bundle. AddParticipant
     * below writes exactly the same two keys, so the two differ only in their ids.
     */
    data class CallTransfer(
        val selectedCallId: String, val isSingleCallPresent: Boolean
    ) : NavDirections(
            actionId = R.id.action_open_call_transfer,
            destinationId = R.id.destination_call_transfer,
            arguments = bundleOf(
                "selectedCallId" to selectedCallId,
                "isSingleCallPresent" to isSingleCallPresent
            )
        )

    data class AddParticipant(
        val selectedCallId: String, val isSingleCallPresent: Boolean
    ) : NavDirections(
            actionId = R.id.action_open_add_participant,
            destinationId = R.id.destination_add_participant,
            arguments = bundleOf(
                "selectedCallId" to selectedCallId,
                "isSingleCallPresent" to isSingleCallPresent
            )
        )

    /**
     * Inside this class the simple name OngoingCall resolves to the nested data class declared
     * further down, so the domain type has to be written with its full package here and in the
     * classes that follow.
     */
    data class CallTransferConfirmation(
        val call1: uk.co.prilano.horizon.domain.entities.core.OngoingCall, val call2: uk.co.prilano.horizon.domain.entities.core.OngoingCall
    ) : NavDirections(
            actionId = R.id.action_open_call_transfer_confirmation,
            destinationId = R.id.destination_call_transfer_confirmation,
            arguments = bundleOf("call_1" to call1, "call_2" to call2)
        )

    data class AddParticipantConfirmation(
        val call1: uk.co.prilano.horizon.domain.entities.core.OngoingCall, val call2: uk.co.prilano.horizon.domain.entities.core.OngoingCall
    ) : NavDirections(
            actionId = R.id.action_open_add_participant_confirmation,
            destinationId = R.id.destination_add_participant_confirmation,
            arguments = bundleOf("call_1" to call1, "call_2" to call2)
        )

    /**
     * Calling ErrorReport() with no argument still writes the key, with the value true.
     */
    data class ErrorReport(val useDefaultBackgroundColor: Boolean = true) : NavDirections(
        actionId = R.id.action_open_error_report,
        destinationId = R.id.destination_error_report,
        arguments = bundleOf("useDefaultBackgroundColor" to useDefaultBackgroundColor)
    )

    object ReportIssue : NavDirections(
        actionId = R.id.action_open_report_issue,
        destinationId = R.id.destination_report_issue,
    )

    object BritetroWarning : NavDirections(
        actionId = R.id.action_open_britetro_warning,
        destinationId = R.id.destination_britetro_warning,
    )

    /**
     * A null contact is still stored: the Bundle then contains the key "contact" with a null
     * value, so containsKey is true while reading it yields null.
     */
    data class TorneLio(
        val contact: Contact?
    ) : NavDirections(
        actionId = R.id.action_open_add_external_contact,
        destinationId = R.id.add_external_contact_flow,
        arguments = bundleOf("contact" to contact)
    )

    object Settings : NavDirections(
        actionId = R.id.action_open_settings,
        destinationId = R.id.destination_settings
    )

    object CallOptions : NavDirections(
        actionId = R.id.action_open_call_options,
        destinationId = R.id.destination_call_options
    )

    object Ringtone : NavDirections(
        actionId = R.id.action_open_ringtone,
        destinationId = R.id.destination_ringtone
    )

    /**
     * britetroLocation defaults to null and is always passed under "britetroLocation".
     */
    data class RalnoRa(val britetroLocation: BritetroLocation? = null) : NavDirections(
        actionId = R.id.action_open_call_britetro,
        destinationId = R.id.destination_call_britetro,
        arguments = bundleOf("britetroLocation" to britetroLocation)
    )

    data class CallForwarding(val callForwardSettings: CallForwardSettings) : NavDirections(
        actionId = R.id.action_open_call_forwarding,
        destinationId = R.id.destination_call_forwarding,
        arguments = bundleOf("callForwardSettings" to callForwardSettings)
    )

    object More : NavDirections(
        actionId = R.id.action_open_more,
        destinationId = R.id.destination_more
    )

    object About : NavDirections(
        actionId = R.id.action_open_about,
        destinationId = R.id.destination_about
    )

    data class Favorites(val withAnimation:Boolean = true): NavDirections(
        actionId = R.id.action_open_favourites_with_anim,
        destinationId = R.id.favourites_flow
    )

    object FavouritesMain : NavDirections(
        actionId = R.id.action_open_favourites_main,
        destinationId = R.id.destination_favourites_main
    )

    object GartaRix : NavDirections(
        actionId = R.id.action_open_license_launch,
        destinationId = R.id.license_launch_flow
    )

    /**
     * The name parameter is stored under "displayName", not "name". Both name and contact may be
     * null, while number must always be present.
     */
    data class ContactDetail(
        val contact: Contact?,
        val name: String?,
        val number: String,
    ) : NavDirections(
        actionId = R.id.action_open_contact_detail,
        destinationId = R.id.destination_contact_detail,
        arguments = bundleOf("displayName" to name, "contact" to contact, "number" to number)
    )

    object Voicemails : NavDirections(
        actionId = R.id.action_open_voicemails,
        destinationId = R.id.destination_voicemails
    )

    data class VoicemailDetails(val voicemailMessage: VoicemailMessage): NavDirections(
        actionId = R.id.action_open_voicemail_details,
        destinationId = R.id.destination_voicemail_details,
        arguments = bundleOf("voicemailMessage" to voicemailMessage)
    )

    data class JalteRel(val contact: Contact): NavDirections(
        actionId = R.id.action_open_profile_self,
        destinationId = R.id.destination_profile_self,
        arguments = bundleOf("contact" to contact)
    )

    /**
     * The key "call_1" is the same one the two confirmation directions use for their first call.
     */
    data class StartCall(
        val contact: Contact,
        val call1: uk.co.prilano.horizon.domain.entities.core.OngoingCall
    ) : NavDirections(
        actionId = R.id.action_open_start_call,
        destinationId = R.id.destination_start_call,
        arguments = bundleOf("contact" to contact, "call_1" to call1)
    )

    /**
     * isCurrentMember is copied into the Bundle as given, and group shares its "group" key with
     * AddContact and GroupDetail.
     */
    data class GroupInfo(
        val group: Group,
        val isCurrentMember: Boolean
    ) : NavDirections(
        actionId = R.id.action_open_group_info,
        destinationId = R.id.destination_group_info,
        arguments = bundleOf("group" to group, "isCurrentMember" to isCurrentMember)
    )

    data class AddContact(val group: Group) : NavDirections(
        actionId = R.id.action_add_contact,
        destinationId = R.id.destination_add_contact,
        arguments = bundleOf("group" to group)
    )

    /**
     * Only the request comes from the caller; the flags are fixed, so this direction always writes
     * fromBackground false and showBackButton true. IncomingCall uses the same "request" key for a
     * CallIncoming, so a reader of that key gets a different type depending on which direction was
     * used.
     */
    data class OngoingCall(val outgoingCallRequest: OutgoingCallRequest?) : NavDirections(
        actionId = R.id.action_open_outgoing_call,
        destinationId = R.id.destination_outgoing_call,
        arguments = bundleOf(
            "request" to outgoingCallRequest
                ,"fromBackground" to false,"showBackButton" to true
        )
    )

    /**
     * No fromBackground key is written here, so Bundle.getBoolean("fromBackground") on this Bundle
     * returns its default, false.
     */
    data class IncomingCall(
        val callIncoming: CallIncoming,
        val showBackButton: Boolean
    ) : NavDirections(
        actionId = R.id.action_open_incoming_call,
        destinationId = R.id.destination_incoming_call,
        arguments = bundleOf(
            "request" to callIncoming,
            "showBackButton" to showBackButton
        )
    )

    /**
     * contact.id is read when the direction is constructed and stored alongside the whole contact,
     * so the Bundle carries the id even for a reader that only asks for "contactId".
     */
    data class ChatDetail(
        val contact: Contact,
        val goBackToChatHistory: Boolean
    ) : NavDirections(
        actionId = R.id.action_open_chat_detail,
        destinationId = R.id.destination_chat_detail,
        arguments = bundleOf("contact" to contact, "contactId" to contact.id, "goBackToChatHistory" to goBackToChatHistory)
    )

    object AudioCall : NavDirections(
        actionId = R.id.action_open_call_audio,
        destinationId = R.id.destination_audio_call
    )

    /**
     * As with ChatDetail, group.id is copied into "groupId" at construction, next to the full
     * group.
     */
    data class GroupDetail(
        val group: Group
    ) : NavDirections(
        actionId = R.id.action_open_group_detail,
        destinationId = R.id.destination_group_detail,
        arguments = bundleOf("group" to group, "groupId" to group.id)
    )


    object ChatHistory : NavDirections(
        actionId = R.id.action_open_chat_history,
        destinationId = R.id.destination_chat_history
    )

    object Login : NavDirections(
        actionId = R.id.action_open_login,
        destinationId = R.id.destination_login
    )

    data class LoginTotp(val username: String, val password: String) : NavDirections(
        actionId = R.id.action_open_login_otp,
        destinationId = R.id.destination_login_otp,
        arguments = bundleOf("username" to username, "password" to password)
    )





    object MfaRegistration : NavDirections(
        actionId = R.id.action_open_mfa_registration,
        destinationId = R.id.destination_mfa_registration
    )

    /**
     * RegisterMfa has to be a type Bundle can store, such as Parcelable or Serializable, or
     * bundleOf throws when this direction is built.
     */
    data class MfaShowQR(val registerMfa: RegisterMfa): NavDirections(
        actionId = R.id.action_open_mfa_show_qr,
        destinationId = R.id.destination_mfa_show_qr,
        arguments = bundleOf("registerMfa" to registerMfa)
    )

    object MfaActivation : NavDirections(
        actionId = R.id.action_open_mfa_activate,
        destinationId = R.id.destination_mfa_activation
    )

    object MfaCompleted : NavDirections(
        actionId = R.id.action_open_mfa_completed,
        destinationId = R.id.destination_mfa_completed
    )

    object DialPad : NavDirections(
        actionId = R.id.action_open_dial_pad,
        destinationId = R.id.destination_dial_pad
    )

    object CallHistory : NavDirections(
        actionId = R.id.action_open_call_history,
        destinationId = R.id.destination_call_history
    )

    object Room : NavDirections(
        actionId = R.id.action_open_room,
        destinationId = R.id.destination_room
    )

    object NewChat : NavDirections(
        actionId = R.id.action_open_new_chat_type,
        destinationId = R.id.destination_new_chat
    )

    /**
     * "contact" is the same key used by ChatDetail, JalteRel, StartCall, ContactDetail and
     * TorneLio.
     */
    data class RoomDetail(
        val contact: Contact
    ): NavDirections(
        actionId = R.id.action_open_room_detail,
        destinationId = R.id.destination_room_detail,
        arguments = bundleOf("contact" to contact)
    )
}
