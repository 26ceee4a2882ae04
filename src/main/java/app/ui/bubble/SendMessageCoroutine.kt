/*
 * Sends the trimmed typed message to the state's contact, passing no group.
 */
package app.ui.bubble

internal suspend fun BubbleViewModel.sendOneToOneMessage() {
    val sentText = state().typedMessage.trim().toString()
    val contact = state().contact
    messageProvider.sendMessage(contact, null, null, sentText)
}
