/*
 * Fixed-message exception for failing to create an outgoing call's peer connection.
 */
package uk.co.prilano.horizon.domain.entities

class UnableToCreatePeerConnectionException : Exception("Unable to create peer connection for outgoing call")
