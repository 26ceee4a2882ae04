/*
 * Lists the one-off navigation and message effects the chat screen sends to its view; singletons
 * carry no data, while the data classes carry the contact, group or string resource the
 * destination needs.
 */
package app.chat.state

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

sealed class ChatNavigationEvent : ViewEffect {

    object OpenSearchScreen : ChatNavigationEvent()
    object OpenHomeScreen : ChatNavigationEvent()

    data class OpenContactDetailScreen( val contact: Contact) : ChatNavigationEvent()
    data class OpenChatDetailScreen(val contact: Contact) : ChatNavigationEvent()
    data class OpenSelfProfileScreen(val contact: Contact) : ChatNavigationEvent()
    /**
     * Falls back to the generic error string when no resource is given.
     */
    data class ShowMessage(@StringRes val message:Int = R.string.error_generic) : ChatNavigationEvent()
    data class OpenGroupDetailScreen(val group: Group) : ChatNavigationEvent()
    object NavigateBack : ChatNavigationEvent()
}
