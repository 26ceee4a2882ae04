/*
 * Exception that carries a caller-supplied message about failing to join a contact's room.
 */
package uk.co.prilano.horizon.domain.entities

class JoinContactsRoomError(message: String) : Exception(message)
