/*
 * Returns the OpenHomeScreen navigation event every time it is invoked, with no other state.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent

internal object InitialEventSupplier : () -> ChatNavigationEvent {

    override fun invoke(): ChatNavigationEvent = ChatNavigationEvent.OpenHomeScreen
}
