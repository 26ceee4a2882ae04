package app.licenses.list

import uk.co.prilano.horizon.domain.entities.Library
import uk.co.prilano.horizon.domain.entities.License

/** The name, author and website a library row shows, from the fields the licences asset holds. */
val Library.name: String get() = project
val Library.author: String get() = developers.joinToString()
val Library.website: String get() = url.orEmpty()

/** The licence's name on a library row. */
val License.name: String get() = license
