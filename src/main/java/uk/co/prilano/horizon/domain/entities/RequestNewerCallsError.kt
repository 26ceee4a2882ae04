/*
 * Exception that carries a caller-supplied message about failing to fetch newer calls.
 */
package uk.co.prilano.horizon.domain.entities

class RequestNewerCallsError(message: String) : Exception(message)
