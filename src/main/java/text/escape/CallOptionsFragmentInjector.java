/*
 * Injection hook that CallOptionsHiltFragment calls on its generated component to fill a
 * CallOptionsFragment.
 */
package text.escape;

import uk.co.prilano.horizon.ui.screens.calloptions.presentation.CallOptionsFragment;

public interface CallOptionsFragmentInjector {

    void injectCallOptions(CallOptionsFragment callOptionsFragment);
}
