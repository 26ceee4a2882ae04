/*
 * Decodes JSON event bodies into typed Kotlin objects through kotlinx.serialization's polymorphic
 * support. The "eventType" key in each JSON object is read as the class discriminator and matched
 * against the @SerialName values below to pick the subclass, and the other keys fill that
 * subclass's constructor. A JSON object whose eventType matches none of these names has no
 * subclass to decode into. Callers branch on the resulting subclass with a `when` over this sealed
 * hierarchy, which the compiler can check for exhaustiveness.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Represents a body of data returned from Live Services.
 */
@ExperimentalSerializationApi
@Serializable
@JsonClassDiscriminator("eventType")
sealed class MireRioEventBody {

    /**
     * For example,
     * {"eventType":"conference_participant_joined","conference":{...},"participant":{...}} decodes
     * into this class. The eventType key is consumed as the discriminator and is not a constructor
     * property.
     */
    @Serializable
    @SerialName("conference_participant_joined")
    data class ConferenceParticipantJoined(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * Only the conference is carried here, so no participant is linked to the end of a conference.
     */
    @Serializable
    @SerialName("conference_ended")
    data class ConferenceEnded(
        val conference: MireRioConference
    ) : MireRioEventBody()

    /**
     * Exited, kicked, denied and pending have the same fields as joined, so the subclass type is
     * the only thing that tells them apart.
     */
    @Serializable
    @SerialName("conference_participant_exited")
    data class ConferenceParticipantExited(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * Same shape as the exited event; only the discriminator value "conference_participant_kicked"
     * selects it.
     */
    @Serializable
    @SerialName("conference_participant_kicked")
    data class ConferenceParticipantKicked(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * Same shape again, selected by "conference_participant_denied".
     */
    @Serializable
    @SerialName("conference_participant_denied")
    data class ConferenceParticipantDenied(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * Same conference and full participant pair, selected by "conference_participant_pending".
     */
    @Serializable
    @SerialName("conference_participant_pending")
    data class ConferenceParticipantPending(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * This event carries a MireRioConferenceAdmissionPolicy and only a
     * MireRioParticipantId, unlike the conference events above. The same field names do not
     * mean the same types across subclasses.
     */
    @Serializable
    @SerialName("conference_admission_policy_changed")
    data class ConferenceAdmissionPolicyChanged(
        val conference: MireRioConferenceAdmissionPolicy,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the only subclass with a message field. Its discriminator value has a chat_ prefix,
     * not a conference_ prefix, even though the class name begins with Conference.
     */
    @Serializable
    @SerialName("chat_message_sent")
    data class ConferenceChatMessageSent(
        val conference: MireRioConference,
        val message: MireRioMessage
    ) : MireRioEventBody()

    /**
     * Call started, ended and summary all carry only the conference, so each one is told apart
     * only by its discriminator value.
     */
    @Serializable
    @SerialName("call_started")
    data class CallStarted(
        val conference: MireRioConference
    ) : MireRioEventBody()

    /**
     * Same conference-only shape as the call started event.
     */
    @Serializable
    @SerialName("call_ended")
    data class CallEnded(
        val conference: MireRioConference
    ) : MireRioEventBody()

    /**
     * Same conference-only shape. Any summary details must sit inside the MireRioConference
     * payload itself.
     */
    @Serializable
    @SerialName("call_summary")
    data class CallSummary(
        val conference: MireRioConference
    ) : MireRioEventBody()

    /**
     * This has the same field types as ConferenceParticipantJoined. Only the "call_" versus
     * "conference_" discriminator prefix separates the two.
     */
    @Serializable
    @SerialName("call_participant_joined")
    data class CallParticipantJoined(
        val conference: MireRioConference,
        val participant: MireRioParticipant
    ) : MireRioEventBody()

    /**
     * Like the admission policy event, this one reuses the field name "conference" for a
     * MireRioConferenceVideo. Code that reads conference fields generically has to handle
     * this type separately.
     */
    @Serializable
    @SerialName("call_video_layout_changed")
    data class CallVideoLayoutChanged(
        val conference: MireRioConferenceVideo,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * From here on, every call participant event carries only a MireRioParticipantId, not the
     * full MireRioParticipant that the join events carry. Details for that participant have
     * to come from an earlier joined event.
     */
    @Serializable
    @SerialName("call_set_spotlight")
    data class CallSetSpotlight(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the counterpart of CallSetSpotlight, with identical fields. Which one applies comes
     * only from the subclass.
     */
    @Serializable
    @SerialName("call_clear_spotlight")
    data class CallClearSpotlight(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * Media share and media stopped form a start/stop pair that is keyed by participant id.
     */
    @Serializable
    @SerialName("call_participant_media_share")
    data class CallParticipantMediaShare(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the stop half of the media share pair, with the same shape.
     */
    @Serializable
    @SerialName("call_participant_media_stopped")
    data class CallParticipantMediaStopped(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * Audio mute and unmute form a pair, kept separate from the video mute events further down.
     */
    @Serializable
    @SerialName("call_participant_muted")
    data class CallParticipantMuted(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the unmute half of the audio pair.
     */
    @Serializable
    @SerialName("call_participant_unmuted")
    data class CallParticipantUnmuted(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * The video mute pair mirrors the audio pair but has its own discriminator values.
     */
    @Serializable
    @SerialName("call_participant_video_muted")
    data class CallParticipantVideoMuted(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the unmute half of the video pair.
     */
    @Serializable
    @SerialName("call_participant_video_unmuted")
    data class CallParticipantVideoUnmuted(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * Talking and stopped talking form a pair that reports changes in speaking state by
     * participant id.
     */
    @Serializable
    @SerialName("call_participant_talking")
    data class CallParticipantTalking(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * This is the stop half of the talking pair, with the same shape.
     */
    @Serializable
    @SerialName("call_participant_stopped_talking")
    data class CallParticipantStoppedTalking(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()

    /**
     * The discriminator string is "call_participant_hungup", with no underscore in hungup, while
     * the class name is HungUp. The incoming JSON value has to match the string exactly.
     */
    @Serializable
    @SerialName("call_participant_hungup")
    data class CallParticipantHungUp(
        val conference: MireRioConference,
        val participant: MireRioParticipantId
    ) : MireRioEventBody()
}
