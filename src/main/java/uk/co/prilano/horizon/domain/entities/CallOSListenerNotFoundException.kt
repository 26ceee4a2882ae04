/*
 * Exception with a fixed message about a missing OS call listener; takes no arguments.
 */
package uk.co.prilano.horizon.domain.entities

class CallOSListenerNotFoundException : Exception(
        "OS Call listener not found")
