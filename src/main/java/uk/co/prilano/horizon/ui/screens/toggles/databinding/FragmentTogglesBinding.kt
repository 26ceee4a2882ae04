/*
 * Binds fragment_toggles by looking up the toolbar, the reset button and the two lists in that
 * order. A binding is built only when all four are found. id holds the lookup in progress, so a
 * missing view makes the nested ifs fall through to one throw that names it. For example, if only
 * the toolbar is found, the error names button_reset.
 */
package uk.co.prilano.horizon.ui.screens.toggles.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import uk.co.prilano.horizon.R

/**
 * The views of fragment_toggles: the toolbar, the reset button and the toggle and experiment lists.
 */
class FragmentTogglesBinding(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val buttonReset: Button,
    val listToggles: RecyclerView,
    val listExperiments: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Names the first required view that is missing. */
        @JvmStatic
        fun bind(view: View): FragmentTogglesBinding {
            var id = R.id.toolbar
            val toolbar = view.findViewById<MaterialToolbar>(id)
            if (toolbar != null) {
                id = R.id.button_reset
                val buttonReset = view.findViewById<Button>(id)
                if (buttonReset != null) {
                    id = R.id.list_toggles
                    val listToggles = view.findViewById<RecyclerView>(id)
                    if (listToggles != null) {
                        id = R.id.list_experiments
                        val listExperiments = view.findViewById<RecyclerView>(id)
                        if (listExperiments != null) {
                            // The cast needs the layout's root to be a LinearLayout. Any other
                            // root throws ClassCastException, even after all four children were
                            // found.
                            return FragmentTogglesBinding(view as LinearLayout, toolbar, buttonReset, listToggles, listExperiments)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
