/*
 * Updates the favourites screen's search icon and search hint from the current query, and holds
 * package-level nullable references. The icon switches between a disabled search glyph and an
 * enabled clear glyph. The hint fills its title, message and icon together.
 */
package app.favorites.ui

import android.content.Context
import android.view.View
import addparticipant.contacts.ui.FocusChangeListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.calls3.CallListController
import app.contacts.list2.ContactListAdapter
import app.contacts.list2.DialPadAdapter
import kotlinx.coroutines.Job
import ui.bindings.toolbar.ContentListBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.favorites.databinding.FragmentFavoritesBinding

fun applySearchState(
    binding: FragmentFavoritesBinding,
    query: String,
    context: Context
) {
    // Any non-empty query, even a single space, switches the icon to clear mode.
    if (query.isNotEmpty()) {
        binding.includedHeader.searchBar.actionIcon.contentDescription =
            context.getString(R.string.cont_desc_clear)
        binding.includedHeader.searchBar.actionIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_close
            )
        )
        binding.includedHeader.searchBar.actionIcon.isEnabled = true
    } else {
        binding.includedHeader.searchBar.actionIcon.contentDescription =
            context.getString(R.string.cont_desc_search)
        binding.includedHeader.searchBar.actionIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_search
            )
        )
        // While disabled the icon ignores taps, so it only responds when there is text to clear.
        binding.includedHeader.searchBar.actionIcon.isEnabled = false
    }
}

/**
 * Makes the search body and all three of its children visible before filling them, so a part
 * hidden earlier cannot stay hidden.
 */
fun showSearchHint(
    binding: FragmentFavoritesBinding,
    context: Context,
    titleRes: Int,
    messageRes: Int,
    iconRes: Int
) {
    binding.viewSearchBody.root.visibility = View.VISIBLE
    binding.viewSearchBody.titleView.visibility = View.VISIBLE
    binding.viewSearchBody.titleView.text = context.getString(titleRes)
    binding.viewSearchBody.messageView.visibility = View.VISIBLE
    // getText keeps any styling in the string resource, unlike the plain getString used for the
    // title.
    binding.viewSearchBody.messageView.text = context.getText(messageRes)
    binding.viewSearchBody.iconView.visibility = View.VISIBLE
    binding.viewSearchBody.iconView.setImageDrawable(
        ContextCompat.getDrawable(
            context,
            iconRes
        )
    )
}
/**
 * Mutable package-level references, null until assigned; FirstItemPositionLambda reads
 * layoutManager, so it does nothing while that is null.
 */
var adapter: ContactListAdapter? = null
var layoutManager: LinearLayoutManager? = null
var contentAdapter: FocusChangeListener? = null
var dataSource: Job? = null
var sortOrder: CallListController? = null
var emptyState: DialPadAdapter? = null
var gridLayoutManager: GridLayoutManager? = null
