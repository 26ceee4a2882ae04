/*
 * Exception with a fixed message about a delayed call notification; takes no arguments.
 */
package uk.co.prilano.horizon.domain.entities

class CallNotificationDelayedException : Exception(
        "Call notification arrived in 5+ seconds")
