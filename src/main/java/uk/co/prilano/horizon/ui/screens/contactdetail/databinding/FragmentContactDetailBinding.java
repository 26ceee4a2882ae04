/*
 * Holds the contact detail screen's views for ContactDetailFragment, which wires each button to
 * its view model and sets their visibility from its state. bind looks up every view by id and
 * passes them to the public constructor in field order.
 */
package uk.co.prilano.horizon.ui.screens.contactdetail.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_contact_detail: back, the contact's name and number, and the buttons for
 * calling, the mobile, chat, email, their room, editing and the favourite.
 */
public final class FragmentContactDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as a plain View, so back can be any clickable view in the layout.
     */
    public final View buttonBack;
    public final TextView textName;
    public final TextView textNumber;
    public final Button buttonCall;
    public final Button buttonMobile;
    public final Button buttonChat;
    public final Button buttonEmail;
    public final Button buttonRoom;
    public final Button buttonEdit;
    public final Button buttonFavorite;

    public FragmentContactDetailBinding(LinearLayout rootView, View buttonBack, TextView textName, TextView textNumber,
            Button buttonCall, Button buttonMobile, Button buttonChat, Button buttonEmail, Button buttonRoom,
            Button buttonEdit, Button buttonFavorite) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.textName = textName;
        this.textNumber = textNumber;
        this.buttonCall = buttonCall;
        this.buttonMobile = buttonMobile;
        this.buttonChat = buttonChat;
        this.buttonEmail = buttonEmail;
        this.buttonRoom = buttonRoom;
        this.buttonEdit = buttonEdit;
        this.buttonFavorite = buttonFavorite;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * None of these lookups is checked, so an id absent from the layout leaves its field null, and
     * the root must be a LinearLayout or the cast throws. Keep the constructor's argument order:
     * neighbouring parameters share the Button type, so a swap would still compile.
     */
    public static FragmentContactDetailBinding bind(View view) {
        return new FragmentContactDetailBinding((LinearLayout) view, view.findViewById(R.id.button_back),
                view.findViewById(R.id.text_name), view.findViewById(R.id.text_number), view.findViewById(R.id.button_call),
                view.findViewById(R.id.button_mobile), view.findViewById(R.id.button_chat), view.findViewById(R.id.button_email),
                view.findViewById(R.id.button_room), view.findViewById(R.id.button_edit), view.findViewById(R.id.button_favorite));
    }
}
