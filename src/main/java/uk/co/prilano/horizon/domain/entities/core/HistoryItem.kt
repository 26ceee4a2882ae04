/*
 * Sealed serializable parent of history entries such as GroupHistoryItem.
 */
package uk.co.prilano.horizon.domain.entities.core

import kotlinx.serialization.Serializable

@Serializable
sealed class HistoryItem
