/*
 * Process-wide holder for list objects; each value stays until something assigns null, as
 * LegalNoticeFragment does for libraryAdapter.
 */
package app.legal2

import androidx.recyclerview.widget.LinearLayoutManager
import app.indicator.MoreMenuAdapter
import app.licenses.list.LibraryListAdapter

object LegalNoticeState {
    var libraryAdapter: LibraryListAdapter? = null
    var noticeLoader: MoreMenuAdapter? = null
    var layoutManager: LinearLayoutManager? = null
}
