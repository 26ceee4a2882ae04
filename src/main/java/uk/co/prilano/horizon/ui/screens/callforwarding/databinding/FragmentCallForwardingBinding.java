/*
 * Wraps the inflated call-forwarding layout. bind casts the given root to a ScrollView, and the
 * private constructor fills every field by looking up its id under that root. The lookups go
 * through find in field order, so the first id absent from the layout stops binding with an
 * exception naming that id, and a half-filled binding is never returned.
 */
package uk.co.prilano.horizon.ui.screens.callforwarding.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_forwarding: back toolbar, spinner, the four forwarding switches with
 * their number fields and dividers, the no-answer ring count and the save button.
 */
public final class FragmentCallForwardingBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView toolbar;
    public final ProgressBar progressBar;
    public final SwitchCompat switchAlways;
    public final TextView textAlwaysNumber;
    public final TextInputLayout inputAlways;
    public final EditText editAlways;
    public final View dividerAlways;
    public final SwitchCompat switchWhenBusy;
    public final TextView textWhenBusyNumber;
    public final TextInputLayout inputWhenBusyNumber;
    public final EditText editWhenBusyNumber;
    public final View dividerWhenBusy;
    public final SwitchCompat switchWhenNoAnswer;
    public final TextView textWhenNoAnswer;
    public final TextInputLayout inputWhenNoAnswer;
    public final EditText editWhenNoAnswer;
    public final TextView textWhenNoAnswerNoOfRings;
    public final TextInputLayout inputWhenNoAnswerNoOfRings;
    /**
     * The ring count field is an AutoCompleteTextView rather than an EditText, so it can offer a
     * drop-down of choices as well as typed text.
     */
    public final AutoCompleteTextView editWhenNoAnswerNoOfRings;
    public final View dividerWhenNoAnswer;
    public final SwitchCompat switchWhenNotReachable;
    public final TextView textWhenNotReachable;
    public final TextInputLayout inputWhenNotReachable;
    public final EditText editWhenNotReachable;
    public final View dividerWhenNotReachable;
    public final Button buttonSave;

    /**
     * Private, so bind is the only way in; each assignment below throws if its view is missing,
     * and the object is never handed out.
     */
    private FragmentCallForwardingBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.progressBar = find(rootView, R.id.progress_bar);
        this.switchAlways = find(rootView, R.id.switch_always);
        this.textAlwaysNumber = find(rootView, R.id.text_always_number);
        this.inputAlways = find(rootView, R.id.input_always);
        this.editAlways = find(rootView, R.id.edit_always);
        this.dividerAlways = find(rootView, R.id.divider_always);
        this.switchWhenBusy = find(rootView, R.id.switch_when_busy);
        this.textWhenBusyNumber = find(rootView, R.id.text_when_busy_number);
        this.inputWhenBusyNumber = find(rootView, R.id.input_when_busy_number);
        this.editWhenBusyNumber = find(rootView, R.id.edit_when_busy_number);
        this.dividerWhenBusy = find(rootView, R.id.divider_when_busy);
        this.switchWhenNoAnswer = find(rootView, R.id.switch_when_no_answer);
        this.textWhenNoAnswer = find(rootView, R.id.text_when_no_answer);
        this.inputWhenNoAnswer = find(rootView, R.id.input_when_no_answer);
        this.editWhenNoAnswer = find(rootView, R.id.edit_when_no_answer);
        this.textWhenNoAnswerNoOfRings = find(rootView, R.id.text_when_no_answer_no_of_rings);
        this.inputWhenNoAnswerNoOfRings = find(rootView, R.id.input_when_no_answer_no_of_rings);
        this.editWhenNoAnswerNoOfRings = find(rootView, R.id.edit_when_no_answer_no_of_rings);
        this.dividerWhenNoAnswer = find(rootView, R.id.divider_when_no_answer);
        this.switchWhenNotReachable = find(rootView, R.id.switch_when_not_reachable);
        this.textWhenNotReachable = find(rootView, R.id.text_when_not_reachable);
        this.inputWhenNotReachable = find(rootView, R.id.input_when_not_reachable);
        this.editWhenNotReachable = find(rootView, R.id.edit_when_not_reachable);
        this.dividerWhenNotReachable = find(rootView, R.id.divider_when_not_reachable);
        this.buttonSave = find(rootView, R.id.button_save);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The root must be the layout's ScrollView; any other view type fails here with a
     * ClassCastException before any lookup runs.
     */
    public static FragmentCallForwardingBinding bind(View rootView) {
        return new FragmentCallForwardingBinding((ScrollView) rootView);
    }

    /**
     * T is inferred from the field being assigned. An id that exists but holds a different view
     * class therefore fails with a ClassCastException at that assignment, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches below the root and returns null when nothing matches, which
        // the check below turns into an exception.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id's full package, type and entry name, so the message
            // points straight at the missing view in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
