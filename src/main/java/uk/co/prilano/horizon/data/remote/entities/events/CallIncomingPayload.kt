package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

/**
 * displayName is the only nullable field; the other three must be non-null strings.
 */
@Serializable
data class CallIncomingPayload(
    val kamailioInstance: String,
    val callId: String,
    val callingNumber: String,
    val displayName: String?) {

    // Placeholder values, all fields stay required when deserializing
    constructor() : this("sip:123.123", "123", "123", "123")
}
