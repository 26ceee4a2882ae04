/*
 * Exception that carries a caller-supplied message about failing to lock one's own room.
 */
package uk.co.prilano.horizon.domain.entities

class LockOwnRoomError(message: String) : Exception(message)
