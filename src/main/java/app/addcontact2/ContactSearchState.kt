package app.addcontact2

import app.contacts.list2.ContactSearchAdapter
import app.http.y1_2

/**
 * One shared instance for the whole process, and both fields start as null.
 */
object ContactSearchState {
    var session: ContactSearchAdapter? = null
    var refreshJob: y1_2? = null
}
