/*
 * Binds fragment_call_transfer_start_call and can be built only through inflate, since there is no
 * bind for an existing view. inflate creates the layout without a parent, casts its root to
 * LinearLayout and passes it to the private constructor. The constructor fills each of the ten
 * fields with an unchecked findViewById, so a missing ID leaves that field null.
 */
package uk.co.prilano.horizon.ui.screens.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * The views of fragment_call_transfer_start_call: the picked contact, the two parties and the
 * start-call and transfer buttons.
 */
public final class FragmentCallTransferStartCallBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Avatar avatar;
    public final TextView textContactName;
    public final Avatar avatar1;
    public final ImageView imageAvatar1;
    public final TextView textContact1;
    public final Avatar avatar2;
    public final ImageView imageAvatar2;
    public final TextView textContact2;
    public final Button buttonStartCall;
    public final Button buttonTransfer;

    private FragmentCallTransferStartCallBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The generic lookup is cast to the field's type, so avatar, avatar_1 and avatar_2 must be
        // Avatar views, or construction throws ClassCastException.
        this.avatar = rootView.findViewById(R.id.avatar);
        this.textContactName = rootView.findViewById(R.id.text_contact_name);
        this.avatar1 = rootView.findViewById(R.id.avatar_1);
        this.imageAvatar1 = rootView.findViewById(R.id.image_avatar_1);
        this.textContact1 = rootView.findViewById(R.id.text_contact_1);
        this.avatar2 = rootView.findViewById(R.id.avatar_2);
        this.imageAvatar2 = rootView.findViewById(R.id.image_avatar_2);
        this.textContact2 = rootView.findViewById(R.id.text_contact_2);
        this.buttonStartCall = rootView.findViewById(R.id.button_start_call);
        this.buttonTransfer = rootView.findViewById(R.id.button_transfer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCallTransferStartCallBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied, and the caller must
        // attach getRoot() to its container itself.
        return new FragmentCallTransferStartCallBinding(
            (LinearLayout) inflater.inflate(R.layout.fragment_call_transfer_start_call, null, false));
    }
}
