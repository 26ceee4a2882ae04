/*
 * Wraps a VoicemailPayload as an ExternalEvent, chosen by the serial name VOICEMAIL_INCREASE when
 * events are decoded polymorphically.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("VOICEMAIL_INCREASE")
data class VoicemailIncreaseEvent(val payload: VoicemailPayload) : ExternalEvent()
