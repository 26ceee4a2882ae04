package app.data.model

/**
 * Plain value holder, not a Room entity, so it has no table; every field may be null.
 */
data class LocalCorrespondence(
    val emailAddress: String?,
    val extension: String?,
    val phone: String?,
    val mobile: String?,
    val company: String?
)
