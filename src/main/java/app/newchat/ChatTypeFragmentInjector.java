/*
 * Declares the single method a component uses to inject a ChatTypeFragment.
 */
package app.newchat;

import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;

public interface ChatTypeFragmentInjector {

    void injectChatTypeFragment(ChatTypeFragment fragment);
}
