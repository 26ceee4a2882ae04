package app.rooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.model.RoomsUiState
import app.contacts.list2.MultiClickListener
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.R

/**
 * The room search results: a row per person's room, and the title over the people who are not
 * favourites. A tap on a room row hands the room's owner to onRoomSelected when the owner's rooms
 * are enabled (MultiClickListener's case 4).
 */
class RoomOverviewListAdapter(
    private val onRoomSelected: (Contact) -> Unit
) : ListAdapter<RoomsUiState, RecyclerView.ViewHolder>(RowDiffCallback()) {

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class RowDiffCallback : DiffUtil.ItemCallback<RoomsUiState>() {
        override fun areItemsTheSame(oldItem: RoomsUiState, newItem: RoomsUiState) = when {
            oldItem is RoomsUiState.RoomState && newItem is RoomsUiState.RoomState -> oldItem.roomOverview.owner.id == newItem.roomOverview.owner.id
            else -> oldItem is RoomsUiState.TitleState && newItem is RoomsUiState.TitleState
        }

        override fun areContentsTheSame(oldItem: RoomsUiState, newItem: RoomsUiState) =
            oldItem is RoomsUiState.TitleState || oldItem == newItem
    }

    override fun getItemViewType(position: Int) = if (getItem(position) is RoomsUiState.TitleState) TITLE else ROOM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TITLE) {
            TitleViewHolder(inflater.inflate(R.layout.list_item_room_overview_title, parent, false))
        } else {
            RoomCardViewHolder(inflater.inflate(R.layout.list_item_room_overview_room, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        if (holder is RoomCardViewHolder && row is RoomsUiState.RoomState) {
            holder.name.text = row.roomOverview.owner.name
            holder.itemView.setOnClickListener(MultiClickListener(row, onRoomSelected))
        }
    }

    companion object {
        private const val ROOM = 0
        private const val TITLE = 1
    }
}

/** A room row of the search results: the owner's name. */
class RoomCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.requireViewById(R.id.text_name)

    companion object {
        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
