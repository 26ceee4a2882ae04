/*
 * Exception with a fixed message for a null SessionDescription when calling a user.
 */
package uk.co.prilano.horizon.domain.entities

class SessionDescriptionNullException : Exception("SessionDescription is null when trying to call user")
