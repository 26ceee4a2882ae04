/*
 * Resolves the licence screen's library list and progress bar from a FrameLayout root once, at
 * bind time. Both children are required: find throws a NullPointerException with the missing id's
 * resource name, so a layout change shows up as soon as the screen binds.
 */
package uk.co.prilano.horizon.ui.screens.about.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/** The views of fragment_legal: the open-source library list and its progress bar. */
public final class FragmentLegalBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView listLibraries;
    public final ProgressBar progressBar;

    private FragmentLegalBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.listLibraries = find(rootView, R.id.list_libraries);
        this.progressBar = find(rootView, R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The cast fails with ClassCastException if the layout's root is not a FrameLayout.
     */
    public static FragmentLegalBinding bind(View rootView) {
        return new FragmentLegalBinding((FrameLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
