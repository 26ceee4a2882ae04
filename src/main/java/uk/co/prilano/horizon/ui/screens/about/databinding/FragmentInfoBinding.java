/*
 * Holds the app info tab's root and three text views as handed to its public constructor. Unlike
 * the other bindings here it looks nothing up itself, so the code that builds it decides how the
 * views are found, and none of them is checked for null.
 */
package uk.co.prilano.horizon.ui.screens.about.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of fragment_info that the app info tab fills (built by FragmentInfoBindingFactory). */
public final class FragmentInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView id;
    public final TextView version;
    public final TextView versionCode;

    public FragmentInfoBinding(LinearLayout rootView, TextView id, TextView version, TextView versionCode) {
        this.rootView = rootView;
        this.id = id;
        this.version = version;
        this.versionCode = versionCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
