/*
 * Exception with a fixed message; takes no arguments when thrown for call connection creation.
 */
package uk.co.prilano.horizon.domain.entities

class CallConnectionInstanceException : Exception("Cannot create a call connection instance")
