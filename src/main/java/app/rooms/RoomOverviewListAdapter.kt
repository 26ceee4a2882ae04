package app.rooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.model.RoomsUiState
import uk.co.prilano.horizon.R

/**
 * The room search results: a row per person's room, and the title over the people who are not
 * favourites. A tap on a room row hands it to onRoomSelected.
 */
class RoomOverviewListAdapter(
    private val onRoomSelected: (RoomsUiState.RoomState) -> Unit
) : ListAdapter<RoomsUiState, RecyclerView.ViewHolder>(RowDiffCallback()) {

    class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.text_name)
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class RowDiffCallback : DiffUtil.ItemCallback<RoomsUiState>() {
        override fun areItemsTheSame(oldItem: RoomsUiState, newItem: RoomsUiState) = when {
            oldItem is RoomsUiState.RoomState && newItem is RoomsUiState.RoomState -> oldItem.room.owner.id == newItem.room.owner.id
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
            RoomViewHolder(inflater.inflate(R.layout.list_item_room_overview_room, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        if (holder is RoomViewHolder && row is RoomsUiState.RoomState) {
            holder.name.text = row.room.owner.name
            holder.itemView.setOnClickListener { onRoomSelected(row) }
        }
    }

    companion object {
        private const val ROOM = 0
        private const val TITLE = 1
    }
}
