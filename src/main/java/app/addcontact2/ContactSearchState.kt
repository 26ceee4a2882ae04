/*
 * Singleton holding the current contact search adapter and refresh job, both nullable.
 */
package app.addcontact2

import app.contacts.list2.ContactSearchAdapter
import kotlinx.coroutines.Job

object ContactSearchState {
    var session: ContactSearchAdapter? = null
    var refreshJob: Job? = null
}
