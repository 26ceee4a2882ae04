package connection

/**
 * A websocket connection (the room live-events socket) as the ongoing call screen names it.
 */
typealias Connection<T> = app.connection.Connection2<T>
