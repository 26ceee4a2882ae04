/*
 * Exception with a fixed message stating that incoming call data was not found.
 */
package uk.co.prilano.horizon.domain.entities

class LockScreenError : Exception("Incoming call data not found")
