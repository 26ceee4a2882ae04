/*
 * Sealed serializable parent that GroupMessage extends, so subclasses serialize polymorphically.
 */
package uk.co.prilano.horizon.domain.entities.core

import kotlinx.serialization.Serializable

@Serializable
sealed class GroupItem
