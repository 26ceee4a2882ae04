package uk.co.prilano.horizon.ui.screens.addparticipant.databinding;

import android.view.View;
import android.widget.LinearLayout;

import databinding.ContactsTabBinding;

/**
 * The binding of fragment_add_participant_contacts under the name AddParticipantContactsFragment
 * uses; its views are those of {@link ContactsTabBinding}, the name its click listeners and search
 * bar helpers use.
 */
public final class FragmentAddParticipantContactsBinding extends ContactsTabBinding {
    private FragmentAddParticipantContactsBinding(LinearLayout rootView) {
        super(rootView);
    }

    public static FragmentAddParticipantContactsBinding bind(View rootView) {
        return new FragmentAddParticipantContactsBinding((LinearLayout) rootView);
    }
}
