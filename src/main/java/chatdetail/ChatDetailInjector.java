/*
 * Declares the call ChatDetailFragmentBase uses to inject a ChatDetailFragment.
 */
package chatdetail;

import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;

public interface ChatDetailInjector {
    void injectChatDetail(ChatDetailFragment uiInjector);
}
