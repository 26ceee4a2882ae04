/*
 * Fixed-message exception raised when the guest link to share is null.
 */
package uk.co.prilano.horizon.domain.entities

class UnableToFindGuestLinkException : Exception("Cannot share guest link as it is null")
