/*
 * Holds references to a toolbar layout's buttons, title and divider, plus a nested binding for
 * search bar state content. The MaterialToolbar itself serves as the root rather than a
 * surrounding container.
 */
package ui.bindings.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.ui.binding.SearchBarStateBinding;

import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    public final MaterialToolbar toolbar;
    public final MaterialButton button;
    public final ImageButton backButton;
    public final TextView title;
    public final View divider;
    /**
     * Nested binding whose own views are reached through it.
     */
    public final SearchBarStateBinding contentBinding;

    public ToolbarLayoutBinding(MaterialToolbar toolbar, MaterialButton button, ImageButton backButton, TextView title, View divider, SearchBarStateBinding contentBinding) {
        this.toolbar = toolbar;
        this.button = button;
        this.backButton = backButton;
        this.title = title;
        this.divider = divider;
        this.contentBinding = contentBinding;
    }

    @Override
    public final View getRoot() {
        // getRoot returns the toolbar view, so callers get the toolbar rather than a container.
        return toolbar;
    }
}
