/*
 * Sends the trimmed typed message to the current contact.
 */
package app.chatdetail

import app.contactinfo.ContactState

suspend fun ChatDetailViewModel.handleSendMessageClicked() {
    // The cast throws unless state is a ContactState.
    val message = (state as ContactState).typedMessage.trim().toString()
    val contact = (state as ContactState).contact
    messageProvider.sendMessage(contact, message = message)
}
