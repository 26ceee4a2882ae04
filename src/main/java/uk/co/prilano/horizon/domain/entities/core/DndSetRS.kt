/*
 * Carries only an active flag, serializable with kotlinx; unlike DndRS, it has no ringSplash.
 */
package uk.co.prilano.horizon.domain.entities.core

import kotlinx.serialization.Serializable

@Serializable
data class DndSetRS(
    val active: Boolean,
)
