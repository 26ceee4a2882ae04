/*
 * One-off conversation screen effects; link and call cases carry their URL or destination.
 */
package app.conversation

import app.udf.ViewEffect

sealed class ConversationEffect : ViewEffect {
    object NavigateBack : ConversationEffect()
    data class OpenWebView(val link: String) : ConversationEffect()
    object CloseConversation : ConversationEffect()
    data class StartCall(val destination: String) : ConversationEffect()
}
