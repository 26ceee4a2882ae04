/*
 * Exception that carries a caller-supplied message about failing to join one's own room.
 */
package uk.co.prilano.horizon.domain.entities

class JoinOwnRoomError(message: String) : Exception(message)
