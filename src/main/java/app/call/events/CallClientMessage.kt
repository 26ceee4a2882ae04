package app.call.events

/**
 * A peer connection event, tagged with the id of the call it belongs to.
 */
interface CallClientMessage
