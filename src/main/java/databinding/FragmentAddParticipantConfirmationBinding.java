/*
 * Holds the confirmation page's views. The constructor only stores what it is given, so the views
 * are found by whoever builds the binding. Fields come in numbered pairs, 1 for the first call and
 * 2 for the second. Each call has an Avatar, a ShapeableImageView, a name text and a phone text.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * The views of fragment_add_participant_confirmation (built by AddParticipantConfirmationInflater):
 * the two calls to join, each with its avatar or generic image, name and number, and the add
 * button.
 */
public final class FragmentAddParticipantConfirmationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Avatar avatar1;
    public final Avatar avatar2;
    public final MaterialButton buttonAdd;
    public final ShapeableImageView imageAvatar1;
    public final ShapeableImageView imageAvatar2;
    public final TextView textContact1;
    public final TextView textContact2;
    public final TextView textPhone1;
    public final TextView textPhone2;

    /**
     * Parameters follow the field order: both avatars, then the button, then both images, then
     * both names, then both phones. They are not grouped per call, so passing one call's views
     * together would land them in the wrong fields.
     */
    public FragmentAddParticipantConfirmationBinding(ConstraintLayout rootView, Avatar avatar1, Avatar avatar2,
            MaterialButton buttonAdd, ShapeableImageView imageAvatar1, ShapeableImageView imageAvatar2,
            TextView textContact1, TextView textContact2, TextView textPhone1, TextView textPhone2) {
        this.rootView = rootView;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.buttonAdd = buttonAdd;
        this.imageAvatar1 = imageAvatar1;
        this.imageAvatar2 = imageAvatar2;
        this.textContact1 = textContact1;
        this.textContact2 = textContact2;
        this.textPhone1 = textPhone1;
        this.textPhone2 = textPhone2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
