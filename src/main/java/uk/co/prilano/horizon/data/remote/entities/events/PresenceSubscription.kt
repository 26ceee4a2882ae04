/*
 * Forms a presence subscription, with action defaulting to PRESENCE_SUBSCRIPTION and body holding
 * a list of strings.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class PresenceSubscription(
    val action: String = "PRESENCE_SUBSCRIPTION",
    val body: List<String>
): ExternalEvent()
