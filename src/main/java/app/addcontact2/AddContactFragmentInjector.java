/*
 * Interface through which the fragment component injects AddContactFragment.
 */
package app.addcontact2;

import uk.co.prilano.horizon.ui.screens.addcontact.presentation.AddContactFragment;

public interface AddContactFragmentInjector {

    void inject(AddContactFragment fragment);
}
