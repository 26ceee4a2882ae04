/*
 * Wraps a sheet root and looks up its eight child views once, in the constructor, through
 * FragmentRoomBinding.find. A layout missing any of them fails at bind time, and the error names
 * the missing ID. inflate builds the root without a parent and hands it to bind, and bind just
 * calls the private constructor.
 */
package uk.co.prilano.horizon.ui.screens.rooms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_cyvi_rix (the bulk access request sheet): how many are asking, the accept
 * and reject buttons with their labels, and the progress while the answers are sent.
 */
public final class FragmentCyviRixBinding implements ViewBinding {
    public final View rootView;
    public final TextView textBody;
    public final ProgressBar progressBar;
    public final View containerAccept;
    public final View containerReject;
    public final View buttonAccept;
    public final View buttonReject;
    public final TextView textAccept;
    public final TextView textReject;

    private FragmentCyviRixBinding(View rootView) {
        this.rootView = rootView;
        textBody = FragmentRoomBinding.find(rootView, R.id.text_body);
        progressBar = FragmentRoomBinding.find(rootView, R.id.progress_bar);
        containerAccept = FragmentRoomBinding.find(rootView, R.id.container_accept);
        containerReject = FragmentRoomBinding.find(rootView, R.id.container_reject);
        buttonAccept = FragmentRoomBinding.find(rootView, R.id.button_accept);
        buttonReject = FragmentRoomBinding.find(rootView, R.id.button_reject);
        textAccept = FragmentRoomBinding.find(rootView, R.id.text_accept);
        textReject = FragmentRoomBinding.find(rootView, R.id.text_reject);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentCyviRixBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached.
        // The caller must add getRoot() to a container itself, and the root tag's layout_
        // attributes are not applied without a parent.
        return bind(inflater.inflate(R.layout.fragment_cyvi_rix, null, false));
    }

    public static FragmentCyviRixBinding bind(View rootView) {
        return new FragmentCyviRixBinding(rootView);
    }
}
