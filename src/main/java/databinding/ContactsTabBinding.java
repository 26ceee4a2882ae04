package databinding;

import android.view.View;

/**
 * View binding for the contacts screen's tab bar: the indicators under the recents and contacts
 * tabs.
 */
public final class ContactsTabBinding {
    public final View recentsIndicator;
    public final View contactsIndicator;

    public ContactsTabBinding(View recentsIndicator, View contactsIndicator) {
        this.recentsIndicator = recentsIndicator;
        this.contactsIndicator = contactsIndicator;
    }
}
