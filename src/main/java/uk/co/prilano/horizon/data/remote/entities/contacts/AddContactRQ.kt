/*
 * Serializable payload holding a new contact's names, phone number and optional extra details.
 */
package uk.co.prilano.horizon.data.remote.entities.contacts

import kotlinx.serialization.Serializable

/**
 * Only the names and phone are required; the other four fields default to null, so callers may
 * leave them out.
 */
@Serializable
data class AddContactRQ(
  val firstName: String,
  val lastName: String,
  val phone: String,
  val emailAddress: String? = null,
  val company: String? = null,
  val extension: String? = null,
  val mobile: String? = null,
)
