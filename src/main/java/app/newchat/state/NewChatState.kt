package app.newchat.state

import app.newchat.state.NewChatAction.ChatType
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * contacts holds the members passed to createGroup when the group is named.
 */
data class State(
    val type: ChatType,
    val contacts: List<Contact>,
) : ViewState
