package app.callback

/** Receives the messages of a running task, then its completion. */
interface MessageCallback {
    fun onMessage(message: String)
    fun onComplete()
}
