/*
 * Exception with a fixed message for when an incoming call cannot be retrieved.
 */
package uk.co.prilano.horizon.domain.entities

class IncomingCallException : Exception("Unable to retrieve incoming call")
