/*
 * Serializable record describing one library and its licenses. Description, url and year default
 * to null, so decoded input may omit them, while every other field is required.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class Library(
    val project: String,
    val description: String? = null,
    val version: String,
    val developers: List<String>,
    val url: String? = null,
    val year: String? = null,
    val licenses: List<License>,
    val dependency: String
)
