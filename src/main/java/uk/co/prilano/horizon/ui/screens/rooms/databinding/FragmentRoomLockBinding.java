/*
 * Binds fragment_room_lock by looking up its four children once through FragmentRoomBinding.find,
 * which throws naming the first missing ID. inflate creates the layout with no parent and passes
 * it through bind, so the caller must add getRoot() to its container itself.
 */
package uk.co.prilano.horizon.ui.screens.rooms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_room_lock: title, body, progress and the result icon.
 */
public final class FragmentRoomLockBinding implements ViewBinding {
    public final View rootView;
    public final ImageView imageState;
    public final ProgressBar progressBar;
    public final TextView textBody;
    public final TextView textTitle;

    private FragmentRoomLockBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so when several views are missing the exception names
        // image_state first.
        imageState = FragmentRoomBinding.find(rootView, R.id.image_state);
        progressBar = FragmentRoomBinding.find(rootView, R.id.progress_bar);
        textBody = FragmentRoomBinding.find(rootView, R.id.text_body);
        textTitle = FragmentRoomBinding.find(rootView, R.id.text_title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentRoomLockBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_room_lock, null, false));
    }

    public static FragmentRoomLockBinding bind(View rootView) {
        return new FragmentRoomLockBinding(rootView);
    }
}
