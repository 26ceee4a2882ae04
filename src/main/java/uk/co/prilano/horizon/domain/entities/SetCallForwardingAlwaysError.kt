/*
 * Exception that carries a caller-supplied message about failing to set always-on call forwarding.
 */
package uk.co.prilano.horizon.domain.entities

class SetCallForwardingAlwaysError(message: String) : Exception(message)
