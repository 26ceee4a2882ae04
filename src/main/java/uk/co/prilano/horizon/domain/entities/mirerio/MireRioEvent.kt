/*
 * Service messages decoded polymorphically: the JSON "type" field picks the subclass by its
 * SerialName, and each subclass names its service.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import app.connection.message.ServiceMessage

@Serializable
@JsonClassDiscriminator("type")
sealed class MireRioEvent : ServiceMessage {
    @Serializable
    @SerialName("event")
    data class Event(val service: String, val body: MireRioEventBody) : MireRioEvent()

    /**
     * Chosen when "type" is "error"; it carries error text instead of a body.
     */
    @Serializable
    @SerialName("error")
    data class Error(val service: String, val error: String) : MireRioEvent()
}
