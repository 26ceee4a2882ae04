/*
 * One-off effects of the new-chat flow: open a created group's detail screen, or show an error
 * given as a string resource id.
 */
package app.newchat.state

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Group

sealed class NewChatEvent : ViewEffect {
    internal data class OpenGroupDetailScreen(val group: Group) : NewChatEvent()
    internal data class HandleError(val message: Int) : NewChatEvent()
}
