/*
 * Holds one nullable ContactListAdapter in process-wide mutable state, initially null.
 */
package app.contacts.callback

import app.contacts.list2.ContactListAdapter

object SharedHolder {
    var sharedCache: ContactListAdapter? = null
}
