/*
 * Models the closed set of error bodies the API code can represent, as one sealed
 * kotlinx.serialization hierarchy. Cases without fields are objects, so each has a single instance
 * and compares by identity; cases with details are data classes holding a message, a fallback or a
 * payload, and compare by value.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ApiErrorBody {

    @Serializable
    object UnknownError : ApiErrorBody()

    @Serializable
    object SerializationError : ApiErrorBody()

    @Serializable
    object InvalidToken : ApiErrorBody()

    @Serializable
    object ExpiredToken : ApiErrorBody()

    @Serializable
    object MissingToken : ApiErrorBody()

    @Serializable
    object InvalidCredentials : ApiErrorBody()

    @Serializable
    data class ClientError(val message: String) : ApiErrorBody()

    @Serializable
    data class Conflict(val message: String) : ApiErrorBody()

    @Serializable
    data class UnknownAuthenticationError(val fallback: Fallback) : ApiErrorBody()

    @Serializable
    object CSLServerMissing : ApiErrorBody()

    @Serializable
    object MissingApiKey : ApiErrorBody()

    @Serializable
    object InvalidApiKey : ApiErrorBody()

    @Serializable
    data class TOTPRegistrationRequired(val message: String, val fallback: FallbackMfa) : ApiErrorBody()

    @Serializable
    object TOTPLoginRequired : ApiErrorBody()

    @Serializable
    object TOTPInvalidCode : ApiErrorBody()

    @Serializable
    object WebSocketNotConnected : ApiErrorBody()

    /**
     * Only requestAccess is renamed, so it is read from and written to the JSON key
     * request_access.
     */
    @Serializable
    data class RoomNoPermission(val message: String, @SerialName("request_access") val requestAccess: String) : ApiErrorBody()

    @Serializable
    data class RoomNotCreated(val message: String) : ApiErrorBody()

    @Serializable
    object UnableToRefreshToken : ApiErrorBody()

    @Serializable
    data class MultipleErrors(val payload: Payload) : ApiErrorBody()
}
