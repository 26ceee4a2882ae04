/*
 * Binds the form's views onto an inflated root. bind only casts the root to LinearLayout, and the
 * private constructor fills each field itself through find, in declaration order. The first absent
 * view throws from inside the constructor, so no partly filled binding is ever returned.
 */
package uk.co.prilano.horizon.ui.screens.ralnora.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_britetro: back toolbar, title, nickname and number fields, the on/off
 * switch, the spinner and the save and delete buttons.
 */
public final class FragmentRalnoRaBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as TextView, so the toolbar id must name a TextView or a subclass; anything else fails
     * with ClassCastException in the constructor.
     */
    public final TextView toolbar;
    public final TextView textTitle;
    public final EditText editNickname;
    public final EditText editPhoneNumber;
    public final SwitchCompat switchActive;
    public final ProgressBar progressBar;
    public final Button buttonSave;
    public final Button buttonDeleteDevice;

    private FragmentRalnoRaBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.textTitle = find(rootView, R.id.text_title);
        this.editNickname = find(rootView, R.id.edit_nickname);
        this.editPhoneNumber = find(rootView, R.id.edit_phone_number);
        this.switchActive = find(rootView, R.id.switch_active);
        this.progressBar = find(rootView, R.id.progress_bar);
        this.buttonSave = find(rootView, R.id.button_save);
        this.buttonDeleteDevice = find(rootView, R.id.button_delete_device);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRalnoRaBinding bind(View rootView) {
        return new FragmentRalnoRaBinding((LinearLayout) rootView);
    }

    /**
     * Throws NullPointerException naming the resource instead of storing null, for example
     * switch_active if the switch is absent.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
