/*
 * Builds a reducer that copies the chosen chat type. The argument must be ChatTypeSelected, or the
 * cast throws.
 */
package app.newchat.state

internal fun SetChatTypeAction(chatType: NewChatAction) =
    { state: State ->
        state.copy(
            type = (chatType as NewChatAction.ChatTypeSelected).type
        )
    }
