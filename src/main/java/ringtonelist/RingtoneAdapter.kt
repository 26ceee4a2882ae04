/*
 * Shows the ringtone screen's list. A ListAdapter diffs each submitted list of RingtoneView,
 * inflates one checked row per ringtone, and binds its label and check mark. A tap on a row hands
 * that row's Ringtone to the callback given at construction.
 */
package ringtonelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.model.Ringtone
import app.ringtone.RingtoneView
import uk.co.prilano.horizon.R

/** The ringtones on the ringtone screen, the chosen one checked; a tap passes the ringtone to [onClick]. */
class RingtoneAdapter(private val onClick: (Ringtone) -> Unit) : ListAdapter<RingtoneView, RingtoneAdapter.Holder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_ringtone, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.ringtone.ringtoneName.label
        holder.name.isChecked = item.selected
        // The listener is set again on every bind, so a recycled row reports the ringtone it shows
        // now.
        holder.itemView.setOnClickListener { onClick(item.ringtone) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: CheckedTextView = view.findViewById(R.id.text_ringtone)!!
    }

    private object Diff : DiffUtil.ItemCallback<RingtoneView>() {
        /**
         * Rows match by ringtone id, so a change to only the selected flag redraws the row in
         * place instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: RingtoneView, newItem: RingtoneView) = oldItem.ringtone.id == newItem.ringtone.id

        override fun areContentsTheSame(oldItem: RingtoneView, newItem: RingtoneView) = oldItem == newItem
    }
}
