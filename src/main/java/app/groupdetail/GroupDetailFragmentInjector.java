/*
 * Entry point the group detail base casts its component to for injection.
 */
package app.groupdetail;

import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment;

public interface GroupDetailFragmentInjector {
    void inject(GroupDetailFragment groupDetailFragment);
}
