/*
 * Exception with a fixed message for a login attempted with a null FCM token.
 */
package uk.co.prilano.horizon.domain.entities

class LoginWithNullFCMTokenError : Exception("Attempted to login with null FCM token")
