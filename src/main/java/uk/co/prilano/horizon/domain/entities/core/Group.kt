/*
 * Describes a named group with its creation time and its members, split into active and inactive
 * Contact lists.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

/**
 * createdDate needs LocalDateTimeSerializer because kotlinx has no built-in LocalDateTime
 * serializer.
 */
@Serializable
@Parcelize
data class Group(
    val id: String,
    val name: String,
    @Serializable(LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime,
    val activeMembers: List<Contact>,
    val inactiveMembers: List<Contact>,
) : Parcelable
