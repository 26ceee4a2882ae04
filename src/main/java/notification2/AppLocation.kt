/*
 * Lists the screens and states the app can be in. The dispatcher stores the current one and
 * compares it with incoming notifications. The data subclasses carry the contact, group, room or
 * owner id that gets matched.
 */
package notification2

sealed class AppLocation {
    object Home : AppLocation()
    object Contacts : AppLocation()
    object Calls : AppLocation()
    object Dialer : AppLocation()
    object Settings2 : AppLocation()
    data class ChatDetail(val contactId: String) : AppLocation()
    data class GroupDetail(val groupId: String) : AppLocation()
    data class GroupInfo(val groupId: String) : AppLocation()
    data class RoomDetail(val isOwnRoom: Boolean, val roomId: String) : AppLocation()
    data class RoomDetailLocked(val ownerId: String) : AppLocation()
    object Calling : AppLocation()
    object Idle : AppLocation()
    object MissedCalls : AppLocation()
    object Voicemail : AppLocation()
    object Unknown : AppLocation()
}
