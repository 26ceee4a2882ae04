/*
 * Holds fragment_room_detail's views, each looked up once at construction, and maps a RoomState
 * onto them in bind. bind is meant to run for each new state: every call sets the visibility of
 * each view it touches, not just the ones that change, so a status, button or request list from an
 * earlier state does not linger.
 */
package uk.co.prilano.horizon.ui.screens.rooms.databinding

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.contacts.list2.RoomRequestAdapter
import app.roomdetail.RoomStatus
import app.rooms2.RoomState
import uk.co.prilano.horizon.R

/**
 * The views of fragment_room_detail (the room's name and the container of its chat) and how a
 * room state shows on them.
 */
class FragmentRoomDetailBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when the ID is absent, so a layout missing
     * any of these views fails as soon as the binding is built.
     */
    val textTitle: TextView = rootView.requireViewById(R.id.text_room_name)
    val buttonJoinCall: View = rootView.requireViewById(R.id.button_join_call)
    val buttonOptions: View = rootView.requireViewById(R.id.button_options)
    val textStatus: TextView = rootView.requireViewById(R.id.text_room_status)
    val buttonRequestAccess: View = rootView.requireViewById(R.id.button_request_access)
    val buttonRequests: TextView = rootView.requireViewById(R.id.button_room_requests)
    val listRequests: RecyclerView = rootView.requireViewById(R.id.list_room_requests)

    override fun getRoot(): View = rootView

    /**
     * Shows the room's name, or the contact's while the room loads; a room locked to the user
     * offers to ask its owner for access.
     */
    fun bind(context: Context, state: RoomState) {
        textTitle.text = state.room?.name ?: state.contact.name
        buttonJoinCall.isVisible = state.room != null
        buttonOptions.isVisible = state.showOptionButton
        val status = when (state.roomState) {
            RoomStatus.ROOM_LOCKED -> R.string.room_locked_to_you
            RoomStatus.ROOM_REQUESTING_ACCESS -> R.string.room_access_requested
            else -> null
        }
        textStatus.isVisible = status != null
        if (status != null) textStatus.text = context.getString(status)
        buttonRequestAccess.isVisible = state.roomState == RoomStatus.ROOM_LOCKED
        val requests = state.room?.accessRequests.orEmpty()
        // Requests show only when the state's contact is the user. With the self contact and 3
        // requests, the button shows and reads people_are_asking formatted with 3. With 0 requests
        // or another contact, it hides. The text is set either way, and the list follows the
        // button's visibility.
        buttonRequests.isVisible = state.contact.isSelf && requests.isNotEmpty()
        buttonRequests.text = context.getString(R.string.people_are_asking).format(requests.size)
        listRequests.isVisible = buttonRequests.isVisible
        (listRequests.adapter as? RoomRequestAdapter)?.submitList(requests)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentRoomDetailBinding(rootView)
    }
}
