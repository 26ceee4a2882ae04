/*
 * Reducer that empties the selected contacts and keeps the chat type unchanged.
 */
package app.newchat.state

internal val ClearChatTypeAction = { state: State ->
    state.copy(contacts = emptyList())
}
