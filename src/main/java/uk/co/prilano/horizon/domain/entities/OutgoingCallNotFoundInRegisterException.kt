/*
 * Exception with a fixed message for when outgoing call data is missing from the register.
 */
package uk.co.prilano.horizon.domain.entities

class OutgoingCallNotFoundInRegisterException : Exception("Outgoing call data not found in register")
