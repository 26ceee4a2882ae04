/*
 * Renders FeatureToggle objects as one switch per row and passes each user toggle to
 * onSwitchChanged. Submitted lists are diffed with ToggleStateDiffCallback. onCreateViewHolder
 * inflates item_toggle_state and checks its title and toggle_switch views before wrapping them in
 * a SwitchItemBinding, and onBindViewHolder refreshes a recycled holder's switch.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.feature.FeatureToggle
import app.ui.binding.SwitchItemBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.R.id as ViewIds

class ToggleStateAdapter(
    private val onSwitchChanged: (FeatureToggle, Boolean) -> (Unit)
) : ListAdapter<FeatureToggle, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns ToggleStateViewHolder, so this cast matches every holder
        // bound here.
        val viewHolder = holder as ToggleStateViewHolder
        val feature = currentList[position]

        with(viewHolder.binding.button as SwitchMaterial) {
            text = feature.id
            // Detaching the old listener before setting isChecked keeps a recycled row from
            // reporting a change for the toggle it showed before.
            setOnCheckedChangeListener(null)
            // An override wins when it is set: an overrideValue of true shows the switch checked
            // even if internalState() is false, and with a null override the switch shows
            // internalState().
            isChecked = feature.overrideValue ?: feature.internalState()
            setOnCheckedChangeListener {_, isChecked ->
                onSwitchChanged(feature, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_toggle_state, parent, false)
        // Tracks the id of the next required view so a missing one can be reported
        var missingId = com.google.firebase.R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, com.google.firebase.R.id.title)
        if (title != null) {
            missingId = ViewIds.toggle_switch
            val toggleSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, ViewIds.toggle_switch)
            if (toggleSwitch != null) {
                return ToggleStateViewHolder(SwitchItemBinding(view as LinearLayout, title, toggleSwitch))
            }
        }
        // missingId is the title id if the first lookup failed and toggle_switch otherwise, so the
        // message names the first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private class ToggleStateDiffCallback : DiffUtil.ItemCallback<FeatureToggle>() {
        /**
         * Identity includes overrideValue, so flipping an override makes DiffUtil treat the row as
         * replaced rather than updated in place.
         */
        override fun areItemsTheSame(
            oldItem: FeatureToggle,
            newItem: FeatureToggle
        ): Boolean = oldItem.type == newItem.type && oldItem.overrideValue == newItem.overrideValue

        override fun areContentsTheSame(
            oldItem: FeatureToggle,
            newItem: FeatureToggle
        ): Boolean = oldItem == newItem
    }

    companion object {
        private val diffCallback = ToggleStateDiffCallback()
    }
}
