/*
 * Holds the immutable share screen state: the room, a loading flag, and a shareable link that may
 * be null.
 */
package app.share

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Room

data class ShareUiState(
    val room : Room,
    val loadingShareLink: Boolean,
    val shareableLink: String?
) : ViewState
