package favoritesui

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.list2.ContactListAdapter
import kotlinx.coroutines.Job
import uk.co.prilano.horizon.ui.screens.favorites.databinding.FragmentFavoritesBinding

/**
 * What the favourites screen keeps outside its view (adapter, layout manager, search focus
 * listener and the job that forwards search text), and the two helpers that fill its search
 * header and search body. Each holder is null until the screen binds its views.
 */
object FavoritesUi {
    var adapter: ContactListAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var focusChangeListener: View.OnFocusChangeListener? = null
    var searchJob: Job? = null

    /** The clear button shows only while the search field holds text. */
    fun applySearchState(binding: FragmentFavoritesBinding, query: String, context: Context) {
        binding.toolbarView.viewSearch.buttonCloseSearch.isVisible = query.isNotEmpty()
    }

    /** Shows the search body with its icon, title and message. */
    fun showSearchHint(binding: FragmentFavoritesBinding, context: Context, titleRes: Int, messageRes: Int, iconRes: Int) {
        binding.viewSearchBody.root.isVisible = true
        binding.viewSearchBody.textTitle.text = context.getString(titleRes)
        binding.viewSearchBody.textMessage.text = context.getText(messageRes)
        binding.viewSearchBody.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }
}
