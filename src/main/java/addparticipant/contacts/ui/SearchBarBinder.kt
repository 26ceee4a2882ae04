/*
 * Provides stateless view helpers for the contacts search screen. One helper switches the search
 * bar action between a disabled search icon and an enabled clear button based on whether the query
 * is empty. The other reveals the search body's empty-state title, message and icon. Both write
 * only to the binding passed in. The object also holds nullable adapter, layout manager,
 * focus-listener and job references as shared state.
 */
package addparticipant.contacts.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.list2.ContactTransferAdapter
import databinding.ContactsTabBinding
import uk.co.prilano.horizon.R
import kotlinx.coroutines.Job

internal object SearchBarBinder {

    var contactAdapter: ContactTransferAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: FocusChangeListener? = null
    var collectionJob: Job? = null

    fun setClearIcon(
        binding: ContactsTabBinding,
        input: String,
        context: Context
    ) {
        val searchBar = binding.viewSearchBar
        // Example: input "a" shows an enabled clear icon, and "" shows a disabled search icon that
        // ignores taps.
        if (input.isNotEmpty()) {
            searchBar.imageSearchAction.contentDescription = context.getString(R.string.cont_desc_clear)
            searchBar.imageSearchAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
            searchBar.imageSearchAction.isEnabled = true
        } else {
            searchBar.imageSearchAction.contentDescription = context.getString(R.string.cont_desc_search)
            searchBar.imageSearchAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search))
            searchBar.imageSearchAction.isEnabled = false
        }
    }

    fun showEmptyState(
        binding: ContactsTabBinding,
        context: Context,
        @StringRes messageRes: Int,
        @StringRes detailRes: Int,
        @DrawableRes iconRes: Int,
    ) {
        // This only makes views visible, so hiding them again is left to the caller.
        binding.viewSearchBody.root.isVisible = true
        binding.viewSearchBody.textTitle.apply {
            isVisible = true
            text = context.getString(messageRes)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
        }
        binding.viewSearchBody.textMessage.apply {
            isVisible = true
            // getText rather than getString keeps any styling in the detail resource.
            text = context.getText(detailRes)
        }
        binding.viewSearchBody.imageIcon.apply {
            isVisible = true
            setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        }
    }
}
