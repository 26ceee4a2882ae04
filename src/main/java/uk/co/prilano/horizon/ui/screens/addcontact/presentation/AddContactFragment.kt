/*
 * A search screen for picking a contact to add, backed by a view model built for the group passed
 * in the navigation arguments. bindViews turns back, clear and typing into view model events and
 * creates the results adapter. It keeps that adapter and the typing job in the shared
 * ContactSearchState holder. renderUI feeds each new state's query and results to that adapter and
 * toggles the visible views, while handleEffect either leaves the screen or shows a message.
 * releaseResources detaches the list and empties the holder.
 */
package uk.co.prilano.horizon.ui.screens.addcontact.presentation

import addparticipant.contract.ViewEffect as AddContactParticipantEffect
import addparticipant.contract.State as AddContactParticipantState
import addparticipant.contract.ViewEvent
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.addcontact.AddContactViewModel
import app.addcontact.AddContactViewModelFactory
import app.addcontact2.AddContactBaseFragment
import app.addcontact2.AddContactFragmentArgs
import app.addcontact2.ContactSearchState
import app.chat.addDivider
import app.chat.showSnackbar
import app.contacts.list2.ContactSearchAdapter
import app.listeners.requestFocusWhenReady
import app.listeners.textChanges
import app.udf.ViewEffect
import app.udf.ViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.addcontact.databinding.FragmentAddContactBinding
import app.udf.viewBinding

class AddContactFragment : AddContactBaseFragment<FragmentAddContactBinding, AddContactParticipantState, AddContactParticipantEffect, ViewEvent, AddContactViewModel>(
    "AddContactScreen",
    R.layout.fragment_add_contact,
) {

    @Inject
    lateinit var assistedFactory: AddContactViewModel.Factory

    private val args by navArgs<AddContactFragmentArgs>()

    private val viewBinding by viewBinding(FragmentAddContactBinding::bind)

    /**
     * Created lazily on first access, so assistedFactory must already be injected by then;
     * args.group picks the group this screen adds contacts to.
     */
    override val viewModel by viewModels<AddContactViewModel> {
        AddContactViewModelFactory(assistedFactory, args.group)
    }

    override fun releaseResources() {
        with(viewBinding) {
            listAdditionalMembers.adapter = null
            listAdditionalMembers.layoutManager = null
        }
        // With the session cleared, the safe call in renderUI skips submitting results until
        // bindViews sets a new adapter.
        ContactSearchState.session = null
        ContactSearchState.refreshJob?.cancel()
    }

    override fun handleEffect(effect: AddContactParticipantEffect) {
        effect as AddContactParticipantEffect
        when (effect) {
            AddContactParticipantEffect.Dismissed -> findNavController().popBackStack()
            is AddContactParticipantEffect.ShowMessage -> {
                // effect.message is a string resource id resolved here; 0 and false are passed as
                // they stand.
                showSnackbar(getString(effect.message), 0, false)
            }
        }
    }

    override fun bindViews() = with(viewBinding) {
        buttonBack.setOnClickListener { viewModel.onEvent(ViewEvent.BackPressed) }
        // The adapter goes into the shared holder rather than a field, so renderUI and
        // releaseResources reach the same instance.
        ContactSearchState.session = ContactSearchAdapter {
            viewModel.onEvent(ViewEvent.ContactClicked(it))
        }
        listAdditionalMembers.apply {
            adapter = ContactSearchState.session
            setHasFixedSize(true)
            addDivider()
            layoutManager = LinearLayoutManager(context)
        }
        viewSearch.buttonClear.setOnClickListener {
            viewModel.onEvent(ViewEvent.SearchQueryEntered(""))
        }
        // Every text change sends the whole current text as the query, and the job is kept so
        // releaseResources can cancel it.
        val searchJob = viewSearch.editSearchContact.textChanges()
            .onEach { viewModel.onEvent(ViewEvent.SearchQueryEntered(it.toString())) }
            .launchIn(lifecycleScope)
        ContactSearchState.refreshJob = searchJob
        searchJob.start()
        viewSearch.editSearchContact.requestFocusWhenReady()
    }

    override fun renderUI(state: AddContactParticipantState) = with(viewBinding) {
        state as AddContactParticipantState
        val context = requireContext()
        ContactSearchState.session?.submitResults(state.query, state.results)
        viewSearch.buttonClear.isVisible = state.isClearButtonVisible
        viewSearch.loadingSearch.isVisible = state.isLoading
        listAdditionalMembers.isVisible = state.isResultsVisible
        textLetsFindPeople.isVisible = state.isEmptyStateVisible
        // Only an empty query is written back, which clears the field after the clear button;
        // typed text is left alone.
        if (state.query.isEmpty()) {
            viewSearch.editSearchContact.setText(state.query)
        }
        if (state.isEmptyStateVisible) {
            // placeholderText is a string resource id, resolved only when the empty state shows.
            textLetsFindPeople.text = context.getString(state.placeholderText)
        }
        progressAddContact.isVisible = state.isAddContactInProgress
    }

    companion object
}
