package addmember

import kotlinx.coroutines.Job

/**
 * The running contact search of the pick-people screen, so the screen can stop it with its view.
 */
object SearchJobHolder {
    var job: Job? = null
}
