/*
 * General call exception whose message is the caller-supplied error string.
 */
package uk.co.prilano.horizon.domain.entities

class CallException(error: String): Exception(error)
