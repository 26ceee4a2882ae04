/*
 * Defines a closed set of notification payloads, each subclass wrapping the domain data that one
 * kind of notification needs: an incoming or missed call, a voicemail count, an ongoing call's
 * display name, a direct or group chat message, or a room access request and its accepted or
 * denied outcome. Every subclass hand-writes equals, hashCode and toString over its constructor
 * properties. As a result, two instances built from equal data compare equal and hash alike, as a
 * data class would. Because the parent is sealed, a when over Notification2 can cover all nine
 * kinds without an else branch.
 */
package notification2

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Message
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

sealed class Notification2 {
    class CallNotification(
        val callIncoming: CallIncoming
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check keeps a MissedCallNotification with the same callIncoming from
            // matching, even though both hash to the same value.
            if (other !is CallNotification) return false

            // Equality is delegated to CallIncoming's own equals, so if that type compares by
            // identity, only notifications wrapping the same instance match.
            if (callIncoming != other.callIncoming) return false

            return true
        }

        override fun hashCode(): Int {
            return callIncoming.hashCode()
        }

        override fun toString(): String {
            // The label reads incomingCall although the property is callIncoming, so logs show
            // that label.
            return "CallNotification(incomingCall=$callIncoming)"
        }
    }

    class MissedCallNotification(
        val callIncoming: CallIncoming
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MissedCallNotification) return false

            if (callIncoming != other.callIncoming) return false

            return true
        }

        override fun hashCode(): Int {
            return callIncoming.hashCode()
        }

        override fun toString(): String {
            return "MissedCallNotification(incomingCall=$callIncoming)"
        }
    }

    class NewVoicemailNotifications(
        val voicemailCount: Int
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewVoicemailNotifications) return false

            if (voicemailCount != other.voicemailCount) return false

            return true
        }

        override fun hashCode(): Int {
            // The count itself is the hash, so 3 voicemails hash to 3, and equal counts give equal
            // hashes as equals requires.
            return voicemailCount
        }

        override fun toString(): String {
            return "NewVoicemailNotifications(voicemailCount=$voicemailCount)"
        }
    }

    /**
     * Carries only a plain string rather than a call entity, so two ongoing-call notifications
     * with the same display name are equal whatever call they came from.
     */
    class OngoingCallNotification(val displayName: String) : Notification2() {
        override fun toString(): String {
            return "OngoingCallNotification(displayName=$displayName)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OngoingCallNotification) return false

            if (displayName != other.displayName) return false

            return true
        }

        override fun hashCode(): Int {
            return displayName.hashCode()
        }

    }

    class ChatMessageNotification(
        val message: Message,
        val contact: Contact
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChatMessageNotification) return false

            if (message != other.message) return false
            if (contact != other.contact) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination: with message hash 2 and contact hash 5 the
            // result is 31*2+5 = 67, and Int overflow wraps silently, which hashing tolerates.
            var result = message.hashCode()
            result = 31 * result + contact.hashCode()
            return result
        }

        override fun toString(): String =
            "ChatMessageNotification(message=$message, contact=$contact)"
    }

    class GroupMessageNotification(
        val message: Message,
        val group: Group,
        val sender: Contact
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupMessageNotification) return false

            if (message != other.message) return false
            if (group != other.group) return false
            if (sender != other.sender) return false

            return true
        }

        override fun hashCode(): Int {
            // Expands to 961*message + 31*group + sender, so the same three values in a different
            // field order give a different hash.
            var result = message.hashCode()
            result = 31 * result + group.hashCode()
            result = 31 * result + sender.hashCode()
            return result
        }

        override fun toString(): String =
            "GroupMessageNotification(message=$message, group=$group, sender=$sender)"
    }

    class RoomAccessRequestNotification(
        val request: RoomRequestAccess
    ) : Notification2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomAccessRequestNotification) return false

            if (request != other.request) return false

            return true
        }

        override fun hashCode(): Int {
            return request.hashCode()
        }

        override fun toString(): String = "RoomAccessRequestNotification(request=$request)"
    }

    class RoomAccessRequestAcceptedNotification(
        val owner: Contact
    ) : Notification2() {

        override fun toString(): String {
            return "RoomAccessRequestAcceptedNotification(owner=" + owner + ")"
        }

        /**
         * Accepted and denied notifications share the owner field but never equal each other,
         * since each equals checks its own class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomAccessRequestAcceptedNotification) return false

            if (owner != other.owner) return false

            return true
        }

        override fun hashCode(): Int {
            return owner.hashCode()
        }
    }

    class RoomAccessRequestDeniedNotification(val owner: Contact) : Notification2() {
        override fun toString(): String {
            return "RoomAccessRequestDeniedNotification(owner=" + owner + ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomAccessRequestDeniedNotification) return false

            if (owner != other.owner) return false

            return true
        }

        override fun hashCode(): Int {
            return owner.hashCode()
        }
    }
}
