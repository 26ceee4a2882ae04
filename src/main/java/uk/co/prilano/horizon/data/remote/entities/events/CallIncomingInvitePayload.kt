/*
 * Holds an incoming call invite's SDP text, calling contact, callee and session id, serializable
 * and parcelable.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CallIncomingInvitePayload(
    val sdp: String,
    val from: RemoteCallContact,
    val to: String,
    val sessionId: String
) : Parcelable
