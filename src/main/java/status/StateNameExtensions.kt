package status

import app.status.StateNames

/** The name of a search-state code (1 default, 2 results, 3 empty, 4 error), for logging. */
fun Int.toStateName(): String = StateNames.toStateName(this)
