/*
 * Binds the settings screen. bind finds the toolbar and the ringtone and call options entries
 * under the root and hands them to the private constructor, so a binding exists only when all
 * three are present.
 */
package uk.co.prilano.horizon.ui.screens.calloptions.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_settings: the back toolbar and the ringtone and call options entries.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView toolbar;
    public final TextView buttonRingtone;
    public final TextView buttonCallOptions;

    private FragmentSettingsBinding(LinearLayout rootView, TextView toolbar, TextView buttonRingtone, TextView buttonCallOptions) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.buttonRingtone = buttonRingtone;
        this.buttonCallOptions = buttonCallOptions;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Arguments are evaluated left to right, so the first missing id among toolbar,
     * button_ringtone and button_call_options is the one named. A root that is not a LinearLayout
     * fails the cast before any lookup.
     */
    public static FragmentSettingsBinding bind(View rootView) {
        return new FragmentSettingsBinding((LinearLayout) rootView,
                find(rootView, R.id.toolbar),
                find(rootView, R.id.button_ringtone),
                find(rootView, R.id.button_call_options));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
