/*
 * Holds direct references to the views of one screen layout, so callers reach them without
 * lookups. getRoot exposes the ConstraintLayout root.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.SearchBarBinding;

public final class ScreenLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton button;
    /**
     * A nested binding rather than a View, so its own views are reached through it.
     */
    public final SearchBarBinding includedBinding;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView titleText;

    /**
     * Argument order differs from field order: includedBinding comes last, after titleText.
     */
    public ScreenLayoutBinding(ConstraintLayout rootView, ImageButton button, RecyclerView recyclerView, ProgressBar progressBar, TextView titleText, SearchBarBinding includedBinding) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.includedBinding = includedBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
