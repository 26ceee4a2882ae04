/*
 * Holds the five views of the dial screen and builds them from an inflated root. bind looks up the
 * call button, the delete button, the keypad list and the number field, and returns a binding only
 * when all four are found.
 */
package uk.co.prilano.horizon.ui.screens.dial.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.calltransfer.CallTransferDialBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_dial: the number, its delete button, the keypad and the call button.
 */
public final class FragmentDialBinding extends CallTransferDialBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonCall;
    public final ImageButton buttonRemove;
    public final RecyclerView dialpad;
    public final EditText textDialedNumber;

    private FragmentDialBinding(LinearLayout rootView, Button buttonCall, ImageButton buttonRemove, RecyclerView dialpad, EditText textDialedNumber) {
        // The base class gets the same EditText that textDialedNumber holds, and gets it before
        // any of this class's fields are set.
        super(textDialedNumber);
        this.rootView = rootView;
        this.buttonCall = buttonCall;
        this.buttonRemove = buttonRemove;
        this.dialpad = dialpad;
        this.textDialedNumber = textDialedNumber;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup sets id just before it runs, so the exception names the view that failed. For
     * example, with button_call and button_remove found but dialpad missing, the message names
     * dialpad, and text_dialed_number is never looked up. A root that is not a LinearLayout fails
     * the cast instead.
     */
    public static FragmentDialBinding bind(View rootView) {
        int id = R.id.button_call;
        Button buttonCall = ViewBindings.findChildViewById(rootView, id);
        if (buttonCall != null) {
            id = R.id.button_remove;
            ImageButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemove != null) {
                id = R.id.dialpad;
                RecyclerView dialpad = ViewBindings.findChildViewById(rootView, id);
                if (dialpad != null) {
                    id = R.id.text_dialed_number;
                    EditText textDialedNumber = ViewBindings.findChildViewById(rootView, id);
                    if (textDialedNumber != null) {
                        return new FragmentDialBinding((LinearLayout) rootView, buttonCall, buttonRemove, dialpad, textDialedNumber);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
