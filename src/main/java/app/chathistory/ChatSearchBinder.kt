/*
 * Renders the search part of the chat screen from a ChatSearchState. bindSearchState sets the
 * loading spinner, then the clear or search icon, and then the body. The body shows either the
 * results list or one empty-state view set up by showEmptyState. The adapter field is shared
 * global state that ScrollToTopObserver reads.
 */
package app.chathistory

import androidx.core.content.ContextCompat
import app.chat.binding.ChatBinding
import app.chat.state.ChatSearchState
import app.contacts.list2.ActionClickListener
import r.ArrayPool
import uk.co.prilano.horizon.R

object ChatSearchBinder {

    /**
     * This process-wide reference lives outside any view lifecycle, and ScrollToTopObserver only
     * scrolls while it is non-null.
     */
    var adapter: app.chathistory.ChatHistoryAdapter? = null

    /**
     * A non-empty query turns the button into a clear button that calls onClear. An empty query
     * shows a search icon whose click does nothing.
     */
    fun updateSearchIcon(binding: ChatBinding, query: String, context: android.content.Context, onClear: () -> Unit) {
        if (query.isNotEmpty()) {
            binding.appBar.searchBar.buttonClear.contentDescription = context.getString(R.string.cont_desc_clear)
            binding.appBar.searchBar.buttonClear.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
            binding.appBar.searchBar.buttonClear.setOnClickListener(
                ActionClickListener(binding, onClear, 4)
            )
        } else {
            binding.appBar.searchBar.buttonClear.contentDescription = context.getString(R.string.cont_desc_search)
            binding.appBar.searchBar.buttonClear.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search))
            binding.appBar.searchBar.buttonClear.setOnClickListener(NoOpClickListener.INSTANCE)
        }
    }

    fun bindSearchState(binding: ChatBinding, state: ChatSearchState, context: android.content.Context, onClear: () -> Unit) {
        binding.appBar.searchBar.searchLoading.visibility =
            if (state.isSearchLoading) android.view.View.VISIBLE else android.view.View.GONE
        updateSearchIcon(binding, state.searchQuery, context, onClear)
        // The four known states map to 0 for prompt, 1 for results, 2 for no results and 3 for
        // error. Any other value leaves the body views as they were.
        when (ArrayPool.ordinal(state.searchState)) {
            0 -> showEmptyState(binding, context, R.string.search, R.string.search_your_messages, R.drawable.ill_search)
            // The empty-state views are hidden here because showEmptyState may have made them
            // visible in an earlier state.
            1 -> {
                binding.searchBody.textSearchTitle.visibility = android.view.View.GONE
                binding.searchBody.textSearchSubtitle.visibility = android.view.View.GONE
                binding.searchBody.imageSearch.visibility = android.view.View.GONE
                binding.searchResults.visibility = android.view.View.VISIBLE
                binding.searchResults.showResults(state.searchQuery, state.searchContacts, state.searchMessages)
            }
            2 -> showEmptyState(binding, context, R.string.no_results, R.string.search_empty_sub, R.drawable.ill_search_empty)
            3 -> showEmptyState(binding, context, R.string.error_title, R.string.error_subtitle, R.drawable.ill_error)
        }
    }

    /**
     * The title and subtitle are resource ids. The subtitle is loaded with getText, which keeps
     * any styling spans in the string, while the title is loaded as plain text. The results list
     * is always hidden.
     */
    fun showEmptyState(binding: ChatBinding, context: android.content.Context, title: Int, subtitle: Int, icon: Int) {
        binding.searchBody.textSearchTitle.visibility = android.view.View.VISIBLE
        binding.searchBody.textSearchTitle.text = context.getString(title)
        binding.searchBody.textSearchSubtitle.visibility = android.view.View.VISIBLE
        binding.searchBody.textSearchSubtitle.text = context.getText(subtitle)
        binding.searchBody.imageSearch.visibility = android.view.View.VISIBLE
        binding.searchBody.imageSearch.setImageDrawable(ContextCompat.getDrawable(context, icon))
        binding.searchResults.visibility = android.view.View.GONE
    }
}
