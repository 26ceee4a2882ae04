/*
 * Exception with a fixed message about an error during call registration.
 */
package uk.co.prilano.horizon.domain.entities

class CallRegisteredException : Exception("Error occured whilst registering with Janus")
