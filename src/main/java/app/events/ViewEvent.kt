/*
 * Defines every one-shot event the UI can receive: navigation and screen requests, loading and
 * error display, bar color changes, and notices that carry a contact, an incoming call, a
 * reconnection id or a token pair. Events without data are singleton objects. Those with data are
 * data classes compared by value.
 */
package app.events

import androidx.annotation.ColorInt
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

sealed class ViewEvent {

    object NavigateBack : ViewEvent()

    data class ShowBottomNavigation(val showShadow: Boolean) : ViewEvent()

    object HideKeyboard : ViewEvent()

    object ShowSplash : ViewEvent()

    object ShowHome : ViewEvent()

    object ShowProfile : ViewEvent()

    object ShowContacts : ViewEvent()

    object ShowSettings : ViewEvent()

    object ShowError : ViewEvent()

    object RefreshRequested : ViewEvent()

    object ShowLoading : ViewEvent()

    data class RoomAccessAccepted(val owner: Contact) : ViewEvent()

    data class RoomAccessDenied(val owner: Contact) : ViewEvent()

    data class ReconnectionOccurred(val id: String) : ViewEvent()

    /**
     * Each instance equals every other instance and shares hash 0, so sets or duplicate checks
     * treat all DestinationSelected events as one event even though each is a new object.
     */
    class DestinationSelected : ViewEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is DestinationSelected

        override fun hashCode(): Int = 0

        override fun toString() = "DestinationSelected(destination=0)"
    }

    object LogoutRequested : ViewEvent()

    object ShowCallScreen : ViewEvent()

    data class ShowIncomingCallScreen(val callIncoming: CallIncoming) : ViewEvent()

    data class UpdateBottomNavBarColor(@ColorInt val navBarColor: Int) : ViewEvent()

    data class UpdateStatusBarColor(@ColorInt val statusBarColor: Int) : ViewEvent()

    /**
     * oldToken can be null, for example when no earlier token existed; newToken is never null.
     */
    data class TokenUpdated(val oldToken: String?, val newToken: String) : ViewEvent()
}
