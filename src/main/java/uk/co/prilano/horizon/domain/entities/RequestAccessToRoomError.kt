/*
 * Exception that carries a caller-supplied message about a failed request for access to a room.
 */
package uk.co.prilano.horizon.domain.entities

class RequestAccessToRoomError(message: String) : Exception(message)
