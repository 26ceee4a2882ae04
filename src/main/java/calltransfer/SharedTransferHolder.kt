/*
 * Holds a single adapter and layout manager for the active call list, or null when nothing is
 * bound.
 */
package calltransfer

import androidx.recyclerview.widget.LinearLayoutManager
import transfer.ActiveCallTransferAdapter

internal object SharedTransferHolder {

    var adapter: ActiveCallTransferAdapter? = null
    var layoutManager: LinearLayoutManager? = null
}
