package app.call2

/**
 * A call's connection state, in the order CallStateNames lists them (code = ordinal + 1).
 */
enum class CallConnectionState {
    NOT_STARTED,
    CONNECTING,
    STILL_CONNECTING,
    CONNECTED,
    RECONNECTED,
    RINGING_OUTGOING_WITHOUT_EARLY_MEDIA,
    RINGING_OUTGOING_WITH_EARLY_MEDIA,
    RINGING_INCOMING,
    HANG_UP,
    RECONNECTING,
    ERROR,
    BUSY
}
