package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName is needed because a Kotlin property name cannot contain the hyphen.
 */
@Serializable
data class CallIncomingAps(
    // Always written and required when read, despite the default.
    @Required
    @SerialName("content-available")
    val contentAvailable: Int = 1,
)
