/*
 * Sealed root of the socket events, so serialization picks each subclass by its serial name.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import app.connection.message.ServiceMessage

@Serializable
sealed class ExternalEvent : ServiceMessage
