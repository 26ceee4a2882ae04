package favoritesui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.list2.ContactListAdapter
import kotlinx.coroutines.Job
import uk.co.prilano.horizon.ui.screens.favorites.databinding.FragmentFavoritesBinding
import app.favorites.ui.adapter as screenAdapter
import app.favorites.ui.applySearchState as applyScreenSearchState
import app.favorites.ui.dataSource as screenSearchJob
import app.favorites.ui.layoutManager as screenLayoutManager
import app.favorites.ui.showSearchHint as showScreenSearchHint

/**
 * The name the favourites screen reaches its view holders and search helpers by. The adapter,
 * layout manager and search job are the holders in app.favorites.ui (FavoritesBindings.kt), and the
 * two helpers are the ones there; only the focus listener, whose holder there has another type, is
 * kept here. Each holder is null until the screen binds its views.
 */
object FavoritesUi {
    var adapter: ContactListAdapter?
        get() = screenAdapter
        set(value) { screenAdapter = value }
    var layoutManager: LinearLayoutManager?
        get() = screenLayoutManager
        set(value) { screenLayoutManager = value }
    var focusChangeListener: View.OnFocusChangeListener? = null
    var searchJob: Job?
        get() = screenSearchJob
        set(value) { screenSearchJob = value }

    fun applySearchState(binding: FragmentFavoritesBinding, query: String, context: Context) =
        applyScreenSearchState(binding, query, context)

    fun showSearchHint(binding: FragmentFavoritesBinding, context: Context, titleRes: Int, messageRes: Int, iconRes: Int) =
        showScreenSearchHint(binding, context, titleRes, messageRes, iconRes)
}
