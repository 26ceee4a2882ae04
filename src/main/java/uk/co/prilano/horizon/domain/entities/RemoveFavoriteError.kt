/*
 * Exception that carries a caller-supplied message about failing to remove a favorite.
 */
package uk.co.prilano.horizon.domain.entities

class RemoveFavoriteError(message: String) : Exception(message)
