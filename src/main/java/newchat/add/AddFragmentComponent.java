/*
 * Declares the injection entry point that fills an AddFragment's dependencies.
 */
package newchat.add;

import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment;

@SuppressWarnings("all")
public interface AddFragmentComponent {
    void inject(AddFragment addFragment);
}
