/*
 * Exception with a fixed message for when incoming call data is missing from the register.
 */
package uk.co.prilano.horizon.domain.entities

class IncomingCallNotFoundInRegisterException : Exception("Incoming call data not found in register")
