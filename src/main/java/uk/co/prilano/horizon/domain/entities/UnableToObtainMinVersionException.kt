/*
 * Fixed-message exception for failing to obtain the current minimum version.
 */
package uk.co.prilano.horizon.domain.entities

class UnableToObtainMinVersionException : Exception("Error obtaining currentMinimumVersion")
