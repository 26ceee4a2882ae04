/*
 * Exception named CheckCSLStatus; the caller provides its message when throwing it.
 */
package uk.co.prilano.horizon.domain.entities

class CheckCSLStatus(
    message: String
) : Exception(message)
