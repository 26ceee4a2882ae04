/*
 * Interface through which the fragment component injects ChatHistoryFragment.
 */
package app.chathistory;

import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;

public interface ChatHistoryFragmentInjector {

    void inject(ChatHistoryFragment fragment);
}
