package app.chat.binding;

import databinding.FragmentChatBinding;

import uk.co.prilano.horizon.ui.lib.views.ChatSearchView;

/**
 * The chat list screen's views as the search binder reaches them: the app bar with its search bar,
 * the search prompt and the search results.
 */
public interface ChatBinding {
    FragmentChatBinding.ToolbarBinding getAppBar();

    FragmentChatBinding.SearchBodyBinding getSearchBody();

    ChatSearchView getSearchResults();
}
