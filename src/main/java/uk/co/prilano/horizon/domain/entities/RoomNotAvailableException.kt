package uk.co.prilano.horizon.domain.entities

/**
 * Thrown when a room could not be found for a given contact.
 */
class RoomNotAvailableException(contactId: String) : Exception("Room with for contact with id ($contactId) not found")
