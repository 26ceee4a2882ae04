package app.connection.state

/**
 * Snapshot of app and network flags. Nothing here keeps the three connection flags consistent.
 */
data class State(
    /**
     * Tells us if the application has been detected as backgrounded
     */
    val appIsBackgrounded: Boolean,
    /**
     * If we have any type of web connection to the outside world
     */
    val hasWebConnection: Boolean,
    /**
     * Cellular specific hasWebConnection check
     */
    val hasMobileConnection: Boolean,
    /**
     * Wifi specific hasWebConnection check
     */
    val hasWifiConnection: Boolean,
)
