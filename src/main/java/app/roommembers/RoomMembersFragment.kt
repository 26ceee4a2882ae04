package app.roommembers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.list2.RoomMemberAdapter
import app.data.result.Outcome
import app.room.mapper.RoomRepository
import app.roomdetail.RoomDetailViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R

/**
 * The people in the room's call, on the room screen (a child of RoomDetailFragment, sharing its
 * view model): each time the room changes, the active participants of its call are fetched and
 * the room's people among them are listed.
 */
class RoomMembersFragment : RoomMembersBaseFragment() {

    lateinit var roomRepository: RoomRepository

    // Shared with the parent fragment, which also provides the factory
    private val viewModel: RoomDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = RoomMemberAdapter()
        view.requireViewById<RecyclerView>(R.id.list_room_members).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { it.room }.filterNotNull().distinctUntilChanged().collect { room ->
                    val participants = roomRepository.fetchParticipants(room.id)
                    if (participants is Outcome.Success) {
                        val inCall = participants.body.map { it.externalId }.toSet()
                        val people = (listOfNotNull(room.owner) + room.activeMembers + room.inactiveMembers).distinctBy { it.id }
                        adapter.submitList(people.filter { it.id in inCall })
                    }
                }
            }
        }
    }
}
