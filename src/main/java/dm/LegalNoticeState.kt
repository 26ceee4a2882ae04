package dm

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.Library

/**
 * The legal notice screen: the open-source libraries listed, loading until they are read.
 */
data class LegalNoticeState(
    val libraries: List<Library> = emptyList(),
    val isLoading: Boolean = true,
) : ViewState
