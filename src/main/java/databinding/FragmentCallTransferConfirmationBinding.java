/*
 * inflate builds fragment_call_transfer_confirmation with no parent, casts its root to
 * LinearLayout and passes it to the private constructor. The constructor finds the seven child
 * views by id under that root. Fields are grouped per call: avatar, image and name for the first
 * call, then the same for the second, then the transfer button. inflate is the only way to get an
 * instance; there is no bind for an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * The views of fragment_call_transfer_confirmation: the two calls to join, each with its avatar or
 * generic image and its name, and the transfer button.
 */
public final class FragmentCallTransferConfirmationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Avatar avatar1;
    public final ImageView imageAvatar1;
    public final TextView textContact1;
    public final Avatar avatar2;
    public final ImageView imageAvatar2;
    public final TextView textContact2;
    public final MaterialButton buttonTransfer;

    private FragmentCallTransferConfirmationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.avatar1 = rootView.findViewById(R.id.avatar_1);
        this.imageAvatar1 = rootView.findViewById(R.id.image_avatar_1);
        this.textContact1 = rootView.findViewById(R.id.text_contact_1);
        this.avatar2 = rootView.findViewById(R.id.avatar_2);
        this.imageAvatar2 = rootView.findViewById(R.id.image_avatar_2);
        this.textContact2 = rootView.findViewById(R.id.text_contact_2);
        this.buttonTransfer = rootView.findViewById(R.id.button_transfer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the tree is returned detached, and the root's
     * layout_ attributes produce no LayoutParams. A root that is not a LinearLayout would fail the
     * cast.
     */
    public static FragmentCallTransferConfirmationBinding inflate(LayoutInflater inflater) {
        return new FragmentCallTransferConfirmationBinding(
                (LinearLayout) inflater.inflate(R.layout.fragment_call_transfer_confirmation, null, false));
    }
}
