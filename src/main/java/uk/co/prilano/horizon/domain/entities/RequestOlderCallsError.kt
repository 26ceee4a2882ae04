/*
 * Exception that carries a caller-supplied message about failing to fetch older calls.
 */
package uk.co.prilano.horizon.domain.entities

class RequestOlderCallsError(message: String) : Exception(message)
