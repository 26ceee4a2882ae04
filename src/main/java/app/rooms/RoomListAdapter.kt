package app.rooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.list2.ItemClickListener
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.RoomOverview

/**
 * The recent rooms: each row names the room's owner and when it was last joined; a tap hands the
 * room's owner to onRoomSelected (ItemClickListener's case 3).
 */
class RoomListAdapter(
    private val onRoomSelected: (Contact) -> Unit
) : ListAdapter<RoomOverview, RoomViewHolder>(RoomDiffCallback()) {

    class RoomDiffCallback : DiffUtil.ItemCallback<RoomOverview>() {
        override fun areItemsTheSame(oldItem: RoomOverview, newItem: RoomOverview) = oldItem.owner.id == newItem.owner.id
        override fun areContentsTheSame(oldItem: RoomOverview, newItem: RoomOverview) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RoomViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_room_overview_room, parent, false)
    )

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = getItem(position)
        holder.name.text = room.owner.name
        holder.date.text = room.dateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
        holder.itemView.setOnClickListener(ItemClickListener(onRoomSelected, room, 3))
    }
}

/** A recent room's row: the owner's name and when the room was last joined. */
class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.requireViewById(R.id.text_name)
    val date: TextView = view.requireViewById(R.id.text_date)

    companion object {
        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
