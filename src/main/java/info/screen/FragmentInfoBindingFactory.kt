/*
 * Builds a FragmentInfoBinding from an inflated view tree by looking up required descendants by
 * resource ID. A lookup that returns null throws a NullPointerException naming that resource. A
 * cast to the wrong view type throws ClassCastException. The binding receives the root, which must
 * be a LinearLayout, plus three text views. One shared instance serves as the view-to-binding
 * function.
 */
package info.screen

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.about.databinding.FragmentInfoBinding
import unnamed.CommonUtils

class FragmentInfoBindingFactory : (View) -> FragmentInfoBinding {

    override fun invoke(view: View): FragmentInfoBinding {
        // Lookups run in order, so the first absent ID stops the bind and later IDs are never
        // checked.
        val id_divider_logo: View =
            CommonUtils.findDescendantView(view, R.id.divider_logo) ?: throw missing(view, R.id.divider_logo)
        val id_guideline_horizontal: Guideline =
            (CommonUtils.findDescendantView(view, R.id.guideline_horizontal) ?: throw missing(view, R.id.guideline_horizontal)) as Guideline
        val id_imageView_brand: ImageView =
            (CommonUtils.findDescendantView(view, R.id.imageView_brand) ?: throw missing(view, R.id.imageView_brand)) as ImageView
        val id_imageView_logo: ShapeableImageView =
            (CommonUtils.findDescendantView(view, R.id.imageView_logo) ?: throw missing(view, R.id.imageView_logo)) as ShapeableImageView
        val id_text_id: TextView =
            (CommonUtils.findDescendantView(view, R.id.text_id) ?: throw missing(view, R.id.text_id)) as TextView
        val id_text_version: TextView =
            (CommonUtils.findDescendantView(view, R.id.text_version) ?: throw missing(view, R.id.text_version)) as TextView
        val id_text_version_code: TextView =
            (CommonUtils.findDescendantView(view, R.id.text_version_code) ?: throw missing(view, R.id.text_version_code)) as TextView
        val id_title: TextView =
            (CommonUtils.findDescendantView(view, com.google.firebase.R.id.title) ?: throw missing(view, com.google.firebase.R.id.title)) as TextView
        // The root itself is cast, so callers must pass the layout's top-level LinearLayout, not
        // one of its children.
        return FragmentInfoBinding(view as LinearLayout, id_text_id, id_text_version, id_text_version_code)
    }

    /**
     * getResourceName gives the full "package:type/entry" name for the message, and throws
     * Resources.NotFoundException if the ID is unknown to these resources.
     */
    private fun missing(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    companion object {
        /**
         * Java callers can read this as a static field.
         */
        @JvmField
        val instance: FragmentInfoBindingFactory = FragmentInfoBindingFactory()
    }
}
