package uk.co.prilano.horizon.ui.screens.contactdetail.presentation

import androidx.fragment.app.Fragment
import app.contactdetail.event.ContactDetailEvent
import app.udf.UdfViewModel

/**
 * The contact's detail screen (contacts area). Declared here as the type the navigation listener
 * serves (NavDestinationListener type 1): its view model takes the screen's events.
 */
abstract class ContactDetailFragment : Fragment() {
    abstract val viewModel: UdfViewModel<*, ContactDetailEvent, *>
}
