/*
 * Binds fragment_call_transfer. bind casts the root to LinearLayout, and the constructor finds the
 * three tab buttons and the page container with unchecked findViewById calls, so a missing ID
 * leaves its field null.
 */
package uk.co.prilano.horizon.ui.screens.transfer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_transfer: the page tabs and the page container.
 */
public final class FragmentCallTransferBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonTabActive;
    public final Button buttonTabContacts;
    public final Button buttonTabDialpad;
    public final FrameLayout containerPage;

    private FragmentCallTransferBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each result is cast to its field's type, so a view of another class under the ID throws
        // ClassCastException here.
        this.buttonTabActive = rootView.findViewById(R.id.button_tab_active);
        this.buttonTabContacts = rootView.findViewById(R.id.button_tab_contacts);
        this.buttonTabDialpad = rootView.findViewById(R.id.button_tab_dialpad);
        this.containerPage = rootView.findViewById(R.id.container_page);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCallTransferBinding bind(View rootView) {
        return new FragmentCallTransferBinding((LinearLayout) rootView);
    }
}
