/*
 * Inflates and binds the room options sheet. inflate creates the layout with no parent, and the
 * private constructor resolves each button, the progress bar and the texts once with
 * requireViewById. A bound instance therefore exists only if every listed view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.R;

/**
 * View binding for fragment_room_options (the room options sheet: guest link, room id, dial-in
 * number, lock). Only the views RoomOptionsFragment uses are bound.
 */
public final class FragmentRoomOptionsBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton buttonShareLink;
    public final MaterialButton buttonGenerate;
    public final MaterialButton buttonLock;
    public final ProgressBar progressCircular;
    public final TextView textGuestLinkBody;
    public final TextView textRoomIdBody;
    public final TextView textDialInBody;

    private FragmentRoomOptionsBinding(View rootView) {
        this.rootView = rootView;
        // requireViewById throws IllegalArgumentException when the id is absent, so a layout
        // change fails here instead of leaving a null field.
        buttonShareLink = rootView.requireViewById(R.id.button_share_link);
        buttonGenerate = rootView.requireViewById(R.id.button_generate);
        buttonLock = rootView.requireViewById(R.id.button_lock);
        progressCircular = rootView.requireViewById(R.id.progress_circular);
        textGuestLinkBody = rootView.requireViewById(R.id.text_guest_link_body);
        textRoomIdBody = rootView.requireViewById(R.id.text_room_id_body);
        textDialInBody = rootView.requireViewById(R.id.text_dial_in_body);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentRoomOptionsBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller adds getRoot to its container.
        return new FragmentRoomOptionsBinding(inflater.inflate(R.layout.fragment_room_options, null, false));
    }
}
