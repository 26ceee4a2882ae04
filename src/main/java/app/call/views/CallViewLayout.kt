/*
 * Sets the first call view's height and makes it the only visible call view, hiding the other five
 * variants.
 */
package app.call.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.call.OngoingCallBinding
import uk.co.prilano.horizon.R

fun showCallViews(
    binding: OngoingCallBinding,
    height: Int
) {
    // The !! throws if the root has no view with id view_call_one.
    val mainLayout: ConstraintLayout = binding.root.findViewById(R.id.view_call_one)!!
    val layoutParams = mainLayout.layoutParams
    layoutParams.height = height
    // Reassigning the params triggers a new layout; only editing the height field would not.
    mainLayout.layoutParams = layoutParams
    binding.viewCallOne.root.visibility = View.VISIBLE
    binding.viewCallOneMin.root.visibility = View.GONE
    binding.viewCallTwo.root.visibility = View.GONE
    binding.viewCallTwoMin.root.visibility = View.GONE
    binding.viewCallThree.root.visibility = View.GONE
    binding.viewCallThreeMin.root.visibility = View.GONE
}
