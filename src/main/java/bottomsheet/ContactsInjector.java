/*
 * Cast target for the component; inject runs once on attach.
 */
package bottomsheet;

import uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation.ContactsFragment;

public interface ContactsInjector {
    void inject(ContactsFragment fragment);
}
