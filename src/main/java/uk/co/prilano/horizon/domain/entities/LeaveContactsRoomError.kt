/*
 * Exception that carries a caller-supplied message about failing to leave a contact's room.
 */
package uk.co.prilano.horizon.domain.entities

class LeaveContactsRoomError(message: String) : Exception(message)
