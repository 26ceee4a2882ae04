/*
 * Inflates the start-call page and picks out the avatar, contact name, phone number and start-call
 * button. The views are found with findViewById and not checked, so an id missing from the layout
 * leaves its field null. inflate passes no parent, so layout parameters declared on the XML root
 * are not applied until a caller attaches the view.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * The views of fragment_add_participant_start_call: the picked contact, their number and the
 * start-call button.
 */
public final class FragmentAddParticipantStartCallBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Avatar avatar;
    public final TextView textContactName;
    public final TextView textContactPhone;
    public final Button buttonStartCall;

    private FragmentAddParticipantStartCallBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.textContactName = rootView.findViewById(R.id.text_contact_name);
        this.textContactPhone = rootView.findViewById(R.id.text_contact_phone);
        this.buttonStartCall = rootView.findViewById(R.id.button_start_call);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast assumes the layout's root is a LinearLayout and throws ClassCastException
     * otherwise.
     */
    public static FragmentAddParticipantStartCallBinding inflate(LayoutInflater inflater) {
        return new FragmentAddParticipantStartCallBinding(
            (LinearLayout) inflater.inflate(R.layout.fragment_add_participant_start_call, null, false));
    }
}
