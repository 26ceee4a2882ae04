/*
 * Shows a list of Experiment objects as one switch per row and reports each user toggle back
 * through the onSwitchChanged callback. ListAdapter diffs each submitted list with
 * ExperimentStateDiffCallback. onCreateViewHolder inflates item_experiment_state and checks that
 * its required child views exist, and onBindViewHolder refills the switch of a new or recycled
 * holder.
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
import app.ui.binding.CardBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import experiments.Experiment
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.R.id as ViewIds

class ExperimentStateAdapter(
    private val onSwitchChanged: (Experiment, Boolean) -> (Unit),
) : ListAdapter<Experiment, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ExperimentStateViewHolder, so this cast holds for
        // every holder this adapter binds.
        val viewHolder = holder as ExperimentStateViewHolder
        val experiment = currentList[position]

        with(viewHolder.binding.content as SwitchMaterial) {
            text = experiment.experimentId
            // The listener is cleared first so that setting isChecked on a recycled row does not
            // call onSwitchChanged with the experiment that row showed before.
            setOnCheckedChangeListener(null)
            isChecked = experiment.isEnabled
            setOnCheckedChangeListener { _, isChecked ->
                onSwitchChanged(experiment, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_experiment_state, parent, false)
        // Tracks the id of the next required view so a missing one can be reported
        var missingId = com.google.firebase.R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, com.google.firebase.R.id.title)
        if (title != null) {
            missingId = ViewIds.toggle_switch
            val toggleSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, ViewIds.toggle_switch)
            if (toggleSwitch != null) {
                return ExperimentStateViewHolder(CardBinding(view as LinearLayout, title, toggleSwitch))
            }
        }
        // Reached when either view is absent: missingId names the title id if that lookup failed,
        // and toggle_switch otherwise.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private class ExperimentStateDiffCallback : DiffUtil.ItemCallback<Experiment>() {
        /**
         * Items count as the same entry only when type and override value both match, so an item
         * whose overrideValue changes is diffed as a removal plus an insertion rather than as a
         * content change.
         */
        override fun areItemsTheSame(oldItem: Experiment, newItem: Experiment): Boolean = oldItem.experimentType == newItem.experimentType && oldItem.overrideValue == newItem.overrideValue

        override fun areContentsTheSame(oldItem: Experiment, newItem: Experiment): Boolean = oldItem == newItem
    }

    companion object {
        private val diffCallback = ExperimentStateDiffCallback()
    }
}
