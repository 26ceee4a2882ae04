/*
 * Injection method that the contact-detail base fragment calls on its cast Hilt component.
 */
package ui.screens.contactdetail;

import uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment;

public interface ContactDetailFragmentInjector {
  void inject(ContactDetailFragment contactDetailFragment);
}
