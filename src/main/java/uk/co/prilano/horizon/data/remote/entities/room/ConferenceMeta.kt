/*
 * Models conference metadata decoded from JSON as a sealed hierarchy: the conferencingType field
 * picks which of the two subclasses kotlinx.serialization builds.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The discriminator key only selects the subclass, so neither subclass declares a conferencingType
 * property.
 */
@Serializable
@JsonClassDiscriminator("conferencingType")
sealed class ConferenceMeta {
    /**
     * The last three fields accept JSON null; the four String fields must be non-null.
     */
    @Serializable
    @SerialName("broadworks")
    data class BroadworksConferenceMeta(
        val roomId: String,
        val confBridgeId: String,
        val confDialInNumber: String,
        val confId: String,
        val mucHashedRoomName: String?,
        val mucSeed: String?,
        val status: String?
    ) : ConferenceMeta()

    /**
     * Every field here is non-null, so a JSON null in any of them fails decoding.
     */
    @Serializable
    @SerialName("missionlabs")
    data class MissionLabsConferenceMeta(
        val roomId: String,
        val confDialInNumber: String,
        val conferenceId: String,
        val participantId: String,
        val updatesUrl: String
    ) : ConferenceMeta()
}
