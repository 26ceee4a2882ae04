/*
 * Exception that carries a caller-supplied message about failing to set call forwarding when busy.
 */
package uk.co.prilano.horizon.domain.entities

class SetCallForwardingBusyError(message: String) : Exception(message)
