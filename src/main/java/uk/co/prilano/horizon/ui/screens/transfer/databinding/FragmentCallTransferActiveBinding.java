/*
 * Binds fragment_call_transfer_active. bind casts the root to LinearLayout, and the constructor
 * looks up list_calls with an unchecked findViewById, so a missing list leaves listCalls null.
 */
package uk.co.prilano.horizon.ui.screens.transfer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_transfer_active: the list of the calls to transfer to.
 */
public final class FragmentCallTransferActiveBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView listCalls;

    private FragmentCallTransferActiveBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.listCalls = rootView.findViewById(R.id.list_calls);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCallTransferActiveBinding bind(View rootView) {
        return new FragmentCallTransferActiveBinding((LinearLayout) rootView);
    }
}
