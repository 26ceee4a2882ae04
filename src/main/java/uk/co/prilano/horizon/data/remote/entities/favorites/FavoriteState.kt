/*
 * The two states a favorite can hold, serialized by constant name.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import kotlinx.serialization.Serializable

@Serializable
enum class FavoriteState {
    ADDED,
    DELETED
}
