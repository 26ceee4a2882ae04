/*
 * Injection hook that CallHistoryHiltFragment calls on its generated component to fill a
 * CallHistoryFragment.
 */
package app.callhistory.ui;

import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment;

public interface CallHistoryFragmentInjector {

    void injectCallHistory(CallHistoryFragment callHistoryFragment);
}
