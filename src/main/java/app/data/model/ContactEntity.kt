package app.data.model

import app.call.model.Presence

/**
 * One Contact row. correspondence and flags each fill five columns; five NULLs read back as a null
 * correspondence. type is the contact type code, 1 when unset (the column's default).
 */
data class ContactEntity(
    @JvmField val id: String,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val name: String,
    @JvmField val avatarUrl: String?,
    @JvmField val correspondence: LocalCorrespondence?,
    @JvmField val flags: ContactFlags,
    @JvmField val presence: Presence,
    @JvmField val isSelf: Boolean,
    @JvmField val type: Int = 1
)
