/*
 * Drives the add-contact screen for one group by turning ViewEvents into ViewState updates and
 * one-off ViewEffects. Contact taps add the contact through GroupProvider while an in-progress
 * flag is set. Search text streams matching contacts from SearchProvider into state, with only one
 * search running at a time.
 */
package app.addcontact

import addparticipant.contract.ViewEffect
import addparticipant.contract.ViewEvent
import addparticipant.contract.State as ViewState
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.connection.Connection2
import app.data.result.Outcome
import app.group.GroupProvider
import timber.log.Timber
import app.search.SearchProvider
import app.udf.UdfViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.net.SocketException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

class AddContactViewModel @AssistedInject constructor(
	private val analytics: Logger2,
	private val searchRepository: SearchProvider,
	private val contactRepository: GroupProvider,
	private val socketService: Connection2<ExternalEvent>,
	@Assisted private val group: Group
) : UdfViewModel<ViewState, ViewEvent, ViewEffect>(
	viewModelName = "AddContact",
	initialState = ViewState(
		group = group,
		query = "",
		isLoading = false,
		isResultsVisible = false,
		isEmptyStateVisible = true,
		isClearButtonVisible = false,
		placeholderText = R.string.type_to_find,
		results = emptyList(),
		isAddContactInProgress = false
	)
) {
	/**
	 * Holds the latest search coroutine so that a newer query can cancel it.
	 */
	private var searchJob: Job? = null

	@AssistedFactory
	interface Factory {
		fun create(group: Group): AddContactViewModel
	}

	companion object {}

	override fun handleEvent(event: ViewEvent) {
		when (event) {
			ViewEvent.BackPressed -> {
				Timber.tag(viewModelName)
				Timber.i("User clicked back button")
				analytics.logButtonPress("${viewModelName}_back", viewModelName)
				playEffect(NavigateBackEffectProvider)
			}
			is ViewEvent.ContactClicked -> viewModelScope.launch {
				Timber.tag(viewModelName)
				Timber.i("User clicked to add a contact")
				analytics.logButtonPress("contact_added", viewModelName)
				val contactId = event.contactId
				val isContactAlreadySelected = state.value.group.activeMembers.any { it.id == contactId }
				if (isContactAlreadySelected) {
					playEffect(ContactAlreadySelectedErrorProvider)
					return@launch
				}
				// The in-progress flag is set before the suspending add call and cleared once that
				// call returns.
				updateState(SetAddingState)
				val result = contactRepository.addContactToGroup(group.id, contactId)
				updateState(ClearAddingState)
				// A Failure shows the generic error, Success or Empty both play Dismissed, and any
				// other outcome plays no effect.
				when {
					result is Outcome.Failure -> playEffect(GenericErrorProvider)
					result is Outcome.Success || result == Outcome.Empty -> playEffect(
						AddFailedEffectProvider
					)
				}
			}
			is ViewEvent.SearchQueryEntered -> {
				val query = event.query
				// Repeating the current query does nothing, so an unchanged search is not run
				// again.
				if (state.value.query == query) {
					return
				}
				// When offline, the error is shown and the query is not stored, so typing the same
				// text later still searches.
				if (!socketService.isConnected()) {
					playEffect(InternetErrorProvider)
					return
				}
				searchJob?.cancel()
				searchJob = viewModelScope.launch {
					// Only queries of three or more characters search: "abc" is stored with
					// loading on, while "ab" falls to the reset branch below.
					if (query.length > 2 && state.value.query != query) {
						updateState {
							copy(
								query = query,
								isLoading = true
							)
						}
						try {
							searchRepository.searchContacts(query)
								.onEach { results: List<Contact> ->
									val filtered =
										results.filter { it.capabilities.chat }
									updateState {
										copy(
											isLoading = false,
											isResultsVisible = filtered.isNotEmpty(),
											isEmptyStateVisible = filtered.isEmpty(),
											isClearButtonVisible = true,
											placeholderText = R.string.no_results,
											results = filtered
										)
									}
								}
								.collect()
						} catch (e: SocketException) {
							// On a socket failure loading stops but the query stays stored, so
							// entering the same text again is ignored by the check above.
							updateState(SetSearchingState)
							playEffect(GenericErrorProvider)
							Timber.tag(viewModelName)
							Timber.e(e, "There was a problem searching contacts")
						}
					} else {
						updateState {
							copy(
								query = query,
								isLoading = false,
								isResultsVisible = false,
								isEmptyStateVisible = true,
								isClearButtonVisible = query.isNotEmpty(),
								placeholderText = R.string.type_to_find,
								results = emptyList()
							)
						}
					}
				}
			}
		}
	}
}
