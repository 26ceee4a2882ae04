/*
 * Shows the voicemail list screen, turning user actions into ListEvent values for the view model
 * and ListState back into views. bindViews builds the adapter, keeps it in the shared
 * VoicemailsAdapterHolder, and wires up the list, swipe-to-refresh and a navigation listener.
 * releaseResources undoes each of those steps. renderUI sets which of the list, empty and error
 * views are shown and passes the items to the held adapter. handleEffect handles ListAction
 * effects by stopping the refresh spinner, navigating up or opening voicemail details.
 */
package uk.co.prilano.horizon.ui.screens.voicemail.presentation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.addDivider
import app.callhistory.ui.NavDestinationListener
import app.navigation.NavDirections
import app.navigation.Navigator
import app.chathistory.SwipeRefreshListener
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel
import uk.co.prilano.horizon.ui.screens.voicemail.databinding.FragmentVoicemailsBinding
import app.udf.viewBinding
import app.voicemail.ui2.VoicemailListAdapter
import app.voicemail.ui2.VoicemailListItem
import voicemails.VoicemailsAdapterHolder
import app.voicemail.ui.VoicemailsBaseFragment
import app.state2.ListAction
import app.state2.ListEvent
import app.state2.ListState

class VoicemailsFragment : VoicemailsBaseFragment<FragmentVoicemailsBinding, ListState, ViewEffect, ListEvent, VoicemailListViewModel>("VoicemailsScreen", R.layout.fragment_voicemails) {
    /**
     * Must be set before an OpenVoicemail effect arrives, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator
    val viewBinding: FragmentVoicemailsBinding by viewBinding(FragmentVoicemailsBinding::bind)
    override val viewModel: VoicemailListViewModel by viewModels()
    private val backStackListener = NavDestinationListener(this, 3)

    override fun bindViews() {
        val view = viewBinding
        val context = requireContext()

        // The adapter lives in a shared holder rather than on the fragment, so renderUI reaches it
        // through that holder and releaseResources must clear it.
        VoicemailsAdapterHolder.adapter = VoicemailListAdapter(
            onBackClicked = { viewModel.onEvent(ListEvent.Retried) },
            onVoicemailClicked = { viewModel.onEvent(ListEvent.VoicemailClicked(it)) }
        )

        val layoutManager = LinearLayoutManager(context)
        view.voicemails.layoutManager = layoutManager
        view.voicemails.adapter = VoicemailsAdapterHolder.adapter
        view.voicemails.addDivider()
        view.swipeToRefresh.setOnRefreshListener(
            SwipeRefreshListener({ viewModel.onEvent(ListEvent.Selected) }, 1)
        )
        view.viewEmpty.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_voicemail))
        view.viewEmpty.textTitle.text = context.getString(R.string.no_voicemails)
        view.viewEmpty.textSubtitle.text = context.getString(R.string.you_dont_have_any_voicemails)
        view.viewError.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_voicemail))
        view.viewError.textTitle.text = context.getString(R.string.error_E)
        view.viewError.textSubtitle.text = context.getString(R.string.error_pull_to_refresh)

        // Registered on each bind and removed in releaseResources; without the removal, each new
        // bind would add another copy of this listener.
        findNavController().addOnDestinationChangedListener(backStackListener)
    }

    override fun releaseResources() {
        viewBinding.voicemails.adapter = null
        viewBinding.voicemails.layoutManager = null
        // Once this is cleared, renderUI's safe call makes any later submitList do nothing.
        VoicemailsAdapterHolder.adapter = null

        findNavController().removeOnDestinationChangedListener(backStackListener)
    }

    override fun handleEffect(effect: ViewEffect) {
        // The cast throws ClassCastException for any effect that is not a ListAction, so no other
        // effect type may reach this method.
        effect as ListAction
        when (effect) {
            ListAction.Refresh -> {
                // Stops the spinner that a swipe on the refresh layout started.
                viewBinding.swipeToRefresh.isRefreshing = false
            }
            ListAction.Back -> {
                findNavController().navigateUp()
            }
            is ListAction.OpenVoicemail -> {
                // Goes through navigator rather than findNavController, so the details destination
                // gets the clicked voicemail message.
                navigator.navigate(this, NavDirections.VoicemailDetails(effect.voicemailMessage))
            }
        }
    }

    override fun renderUI(state: ListState) {
        state as ListState
        val view = viewBinding
        // Because of this line, the list also stays visible in the Empty and Error states.
        view.voicemails.visibility = View.VISIBLE
        when (state.screenState) {
            ListState.State.Standard -> {
                view.voicemails.visibility = View.VISIBLE
                view.viewEmpty.root.visibility = View.GONE
                view.viewError.root.visibility = View.GONE
            }
            ListState.State.Empty -> {
                // The empty view is only shown while no voicemail message is in the list
                view.viewEmpty.root.visibility = if (state.listItems.filterIsInstance<VoicemailListItem.MessageItem>().isNotEmpty()) View.GONE else View.VISIBLE
                view.viewError.root.visibility = View.GONE
            }
            ListState.State.Error -> {
                view.viewEmpty.root.visibility = View.GONE
                view.viewError.root.visibility = View.VISIBLE
            }
        }
        // Runs in every state, including Error, so the adapter always holds the latest items.
        VoicemailsAdapterHolder.adapter?.submitList(state.listItems)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the list reloads each time the user comes back to this screen.
        viewModel.onEvent(ListEvent.Refreshed)
    }

    companion object
}
