package uk.co.prilano.horizon.ui.screens.rooms.detail.presentation

import androidx.fragment.app.Fragment
import app.rooms2.RoomDetailEvent
import app.udf.UdfViewModel

/**
 * The room's detail screen (rooms area). Declared here as the type the navigation listener serves
 * (NavDestinationListener type 2): its view model takes the screen's events.
 */
abstract class RoomDetailFragment : Fragment() {
    abstract val viewModel: UdfViewModel<*, RoomDetailEvent, *>
}
