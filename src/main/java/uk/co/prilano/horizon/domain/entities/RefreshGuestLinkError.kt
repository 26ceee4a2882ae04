/*
 * Exception that carries a caller-supplied message about failing to refresh a guest link.
 */
package uk.co.prilano.horizon.domain.entities

class RefreshGuestLinkError(message: String) : Exception(message)
