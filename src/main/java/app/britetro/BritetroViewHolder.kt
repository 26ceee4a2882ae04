package app.britetro

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.list2.MultiClickListener
import app.syrolin.BritetroLocationView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

/** One extra ring number: its name, number and switch; the switch is off limits while a change is saved. */
class BritetroViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById(R.id.text_name)!!
    private val number: TextView = view.findViewById(R.id.text_number)!!
    private val enabled: CompoundButton = view.findViewById(R.id.switch_enabled)!!

    fun bind(item: BritetroLocationView, editClicked: (BritetroLocation) -> Unit, stateChanged: (BritetroLocation) -> Unit) {
        val location = item.britetroLocation
        name.text = location.name
        number.text = location.location
        enabled.setOnCheckedChangeListener(null)
        enabled.isChecked = location.enabled
        enabled.isEnabled = item.isActive && !item.isLoading
        enabled.setOnCheckedChangeListener { _, isChecked -> stateChanged(location.copy(enabled = isChecked)) }
        itemView.setOnClickListener(MultiClickListener(editClicked, item, 6))
    }

    companion object {
        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
