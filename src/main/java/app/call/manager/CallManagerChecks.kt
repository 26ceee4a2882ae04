package app.call.manager

/**
 * A call is ringing in (the call screen stays open for it).
 */
fun CallManager.hasIncomingCall() = hasIncomingCalls()

/**
 * A call is in progress.
 */
fun CallManager.hasOngoingCall() = hasCalls()
