/*
 * Binds the error report screen's root layout to its toolbar and its save and send buttons. bind
 * only casts the root, and the constructor looks up each child through find, so a missing view
 * fails when the binding is built rather than when it is used.
 */
package uk.co.prilano.horizon.ui.screens.errorreport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/** The views of fragment_error_report: back toolbar, save logs and send logs buttons. */
public final class FragmentErrorReportBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView toolbar;
    public final Button buttonSaveLogs;
    public final Button buttonSendLogs;

    private FragmentErrorReportBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.buttonSaveLogs = find(rootView, R.id.button_save_logs);
        this.buttonSendLogs = find(rootView, R.id.button_send_logs);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentErrorReportBinding bind(View rootView) {
        return new FragmentErrorReportBinding((LinearLayout) rootView);
    }

    /**
     * Returns the child with this id as the view type the caller assigns it to, or throws with the
     * id's resource name. The constructor looks up toolbar, then save, then send, so the first
     * missing one is the one named.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
