/*
 * Exception that carries a caller-supplied message about failing to answer a room access request.
 */
package uk.co.prilano.horizon.domain.entities

class RespondToRoomAccessRequestError(message: String) : Exception(message)
