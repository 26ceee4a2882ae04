/*
 * Holds the active and ringSplash flags as one kotlinx-serializable value.
 */
package uk.co.prilano.horizon.domain.entities.core

import kotlinx.serialization.Serializable

@Serializable
data class DndRS(
    val active: Boolean,
    val ringSplash: Boolean,
)
