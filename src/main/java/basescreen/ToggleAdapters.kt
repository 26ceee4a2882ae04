package basescreen

import app.ui.settings.ExperimentStateAdapter
import app.ui.settings.ToggleStateAdapter

/**
 * The toggles screen's two list adapters, set while its view lives and nulled when it goes.
 */
object ToggleAdapters {
    var toggles: ToggleStateAdapter? = null
    var experiments: ExperimentStateAdapter? = null
}
