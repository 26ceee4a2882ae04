/*
 * Sends the trimmed typed message to the state's group, passing no contact.
 */
package app.ui.bubble

internal suspend fun BubbleViewModel.sendGroupMessage() {
    val sentText = state().typedMessage.trim().toString()
    val group = state().group
    messageProvider.sendMessage(null, group, null, sentText)
}
