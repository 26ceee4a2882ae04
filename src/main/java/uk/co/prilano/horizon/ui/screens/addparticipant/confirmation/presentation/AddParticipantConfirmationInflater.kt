/*
 * Builds the confirmation sheet's view binding by hand from fragment_add_participant_confirmation
 * and fails fast when the layout lacks an expected view.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.presentation

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import databinding.FragmentAddParticipantConfirmationBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.lib.views.Avatar
import unnamed.ChildViewFinder

/**
 * Passed to HiltFragmentBase as its inflater, so the fragment's binding is created through invoke.
 */
object AddParticipantConfirmationInflater :
    Function1<LayoutInflater, FragmentAddParticipantConfirmationBinding> {

    override fun invoke(inflater: LayoutInflater): FragmentAddParticipantConfirmationBinding {

        // Inflated with no parent and attachToRoot false; the caller decides where the root view
        // is attached.
        val rootView = inflater.inflate(R.layout.fragment_add_participant_confirmation, null, false)

        // Each lookup casts the found view; a missing view gives a null result, and missingView
        // turns that into an exception naming the id.
        val avatar1 = ChildViewFinder.findChildView(rootView, R.id.avatar_1) as Avatar?
            ?: throw missingView(rootView, R.id.avatar_1)

        val avatar2 = ChildViewFinder.findChildView(rootView, R.id.avatar_2) as Avatar?
            ?: throw missingView(rootView, R.id.avatar_2)

        val buttonAdd = ChildViewFinder.findChildView(rootView, R.id.button_add) as MaterialButton?
            ?: throw missingView(rootView, R.id.button_add)

        // The guideline, arrow and information text are only checked for presence; the binding
        // holds no reference to them.
        ChildViewFinder.findChildView(rootView, R.id.guideline_center_vertical) as Guideline?
            ?: throw missingView(rootView, R.id.guideline_center_vertical)

        ChildViewFinder.findChildView(rootView, R.id.image_arrow) as ImageView?
            ?: throw missingView(rootView, R.id.image_arrow)

        val imageAvatar1 = ChildViewFinder.findChildView(rootView, R.id.image_avatar_1) as ShapeableImageView?
            ?: throw missingView(rootView, R.id.image_avatar_1)

        val imageAvatar2 = ChildViewFinder.findChildView(rootView, R.id.image_avatar_2) as ShapeableImageView?
            ?: throw missingView(rootView, R.id.image_avatar_2)

        val textContact1 = ChildViewFinder.findChildView(rootView, R.id.text_contact_1) as TextView?
            ?: throw missingView(rootView, R.id.text_contact_1)

        val textContact2 = ChildViewFinder.findChildView(rootView, R.id.text_contact_2) as TextView?
            ?: throw missingView(rootView, R.id.text_contact_2)

        ChildViewFinder.findChildView(rootView, R.id.text_information) as TextView?
            ?: throw missingView(rootView, R.id.text_information)

        val textPhone1 = ChildViewFinder.findChildView(rootView, R.id.text_phone_1) as TextView?
            ?: throw missingView(rootView, R.id.text_phone_1)

        val textPhone2 = ChildViewFinder.findChildView(rootView, R.id.text_phone_2) as TextView?
            ?: throw missingView(rootView, R.id.text_phone_2)

        // The root must be a ConstraintLayout or this cast throws; the arguments follow the
        // binding constructor's order, so changing the layout's views means changing both.
        return FragmentAddParticipantConfirmationBinding(
            rootView as ConstraintLayout,
            avatar1,
            avatar2,
            buttonAdd,
            imageAvatar1,
            imageAvatar2,
            textContact1,
            textContact2,
            textPhone1,
            textPhone2
        )
    }

    /**
     * Builds the exception without throwing it, so each call site can throw it from its elvis
     * branch; the message names the id's resource entry.
     */
    private fun missingView(rootView: View, id: Int): NullPointerException {
        val string = "Missing required view with ID: " + rootView.resources.getResourceName(id)
        return NullPointerException(string)
    }
}
