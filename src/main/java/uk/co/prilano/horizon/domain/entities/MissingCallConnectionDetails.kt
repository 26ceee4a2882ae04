/*
 * Exception whose message includes both the call ID and the display name. Kotlin string templates
 * print null for either value when it is absent.
 */
package uk.co.prilano.horizon.domain.entities

class MissingCallConnectionDetails(callId: String?, displayName: String?) : Exception("Call details were null when creating connection - call ID: $callId, displayName: $displayName")
