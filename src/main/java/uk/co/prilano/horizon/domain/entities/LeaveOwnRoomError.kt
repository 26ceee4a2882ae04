/*
 * Exception that carries a caller-supplied message about failing to leave one's own room.
 */
package uk.co.prilano.horizon.domain.entities

class LeaveOwnRoomError(message: String) : Exception(message)
