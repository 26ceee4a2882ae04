package app.call.session

/**
 * An event sent to one call's own listener, e.g. CallHoldEnabled.
 */
interface CallEvent
