/*
 * Exception with a fixed message about the current call missing from the call list.
 */
package uk.co.prilano.horizon.domain.entities

class CallNotFoundException : Exception("Current call was not found in current call list")
