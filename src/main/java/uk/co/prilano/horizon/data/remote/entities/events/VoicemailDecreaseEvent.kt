/*
 * ExternalEvent subtype serialized under the name VOICEMAIL_DECREASE, wrapping a VoicemailPayload
 * as its only field.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("VOICEMAIL_DECREASE")
data class VoicemailDecreaseEvent(
    val payload: VoicemailPayload
): ExternalEvent()
