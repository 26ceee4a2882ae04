/*
 * Exception with a fixed message about call credentials not being found.
 */
package uk.co.prilano.horizon.domain.entities

class CallDetailsNotFoundException : Exception("Cannot create call as credentials are not found")
