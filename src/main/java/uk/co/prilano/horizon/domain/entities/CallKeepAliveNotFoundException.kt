/*
 * Exception with a fixed message about a missing current call keep-alive job.
 */
package uk.co.prilano.horizon.domain.entities

class CallKeepAliveNotFoundException : Exception("Current call keep alive job was not found")
