package app.profile;

import uk.co.prilano.horizon.ui.screens.jalterel.presentation.JalteRelFragment;

/**
 * HiltBaseFragment casts its component to this interface to inject JalteRelFragment.
 */
public interface JalteRelFragmentInjector {
    void injectFragment(JalteRelFragment jalteRelFragment);
}
