package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to unlock a connected user's own room
 */
class UnlockOwnRoomError(message: String) : Exception(message)
