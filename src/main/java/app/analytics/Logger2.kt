package app.analytics

import kotlin.Pair

/**
 * In the implementations shown, other calls do nothing until initialize has run.
 */
interface Logger2 {
    fun initialize()
    fun logCallNotification(arrivedOnTime: Boolean)
    fun logEvent(name: String, vararg params: Pair<String, String>)
    fun logMessage(message: String)
    fun logScreenView(screenName: String)
    fun logException(exception: Throwable)
    fun logButtonPress(buttonName: String, screenName: String)
    fun setUserId(userId: String)

    companion object {
        /** The app's log under a tag, for handlers that log an error under their owner's name. */
        val logger = TaggedLogger
    }
}
