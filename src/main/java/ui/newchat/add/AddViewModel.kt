/*
 * Drives a contact picker screen. handleEvent turns each ContactPickerAction into a new
 * ContactPickerState through setState, into one-shot ContactPickerEvents through playEffect, into
 * analytics button logs, or into a bus post. Typed queries of three or more characters start a
 * remote search whose results replace the list, while shorter ones only update fields. In add mode
 * a tapped contact is looked up and appended to contactsSelected; otherwise it opens a chat
 * directly. searchJob is the only mutable field, and all coroutines run in viewModelScope.
 */
package ui.newchat.add

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.call.model.ContactSelection
import app.config.UserProvider
import app.connectivity.RequestCounter
import app.contacts.picker.ContactPickerAction
import app.contacts.picker.ContactPickerAction.ClearAllAction
import app.contacts.picker.ContactPickerAction.ClearQueryAction
import app.contacts.picker.ContactPickerAction.CloseAction
import app.contacts.picker.ContactPickerAction.ContactSelected
import app.contacts.picker.ContactPickerAction.ContactsUpdated
import app.contacts.picker.ContactPickerAction.LoadContactsAction
import app.contacts.picker.ContactPickerAction.SearchQueryEntered
import app.contacts.picker.ContactPickerAction.SubmitAction
import app.contacts.picker.ContactPickerAction.ToggleSelectionAction
import app.contacts.picker.ContactPickerEvent
import app.contacts.picker.ContactPickerEvent.BackEvent
import app.contacts.picker.ContactPickerEvent.ClearSearchEvent
import app.contacts.picker.ContactPickerEvent.ConfirmEvent
import app.contacts.picker.ContactPickerEvent.ContactAdded
import app.contacts.picker.ContactPickerEvent.DismissEvent
import app.contacts.picker.ContactPickerEvent.OpenChatDetailScreen
import app.contacts.picker.ContactPickerEvent.ShowMessage
import app.contacts.picker.ContactPickerState
import app.data.result.Outcome
import app.events.ViewEvent.ShowCallScreen
import app.internalevent.InternalEventBus
import app.search.SearchProvider
import app.udf.UdfViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.core.Contact
import java.net.SocketException

/**
 * isAddMode fixes both the starting readyToConfirm flag and the toolbar title; the same pair is
 * rebuilt when ToggleSelectionAction finds no contacts selected.
 */
class AddViewModel constructor(
  private val analytics: Logger2,
  private val contactRepository: UserProvider,
  private val remoteContactSearch: SearchProvider,
  private val internalEventBus: InternalEventBus,
  val isAddMode: Boolean
) : UdfViewModel<ContactPickerState, ContactPickerAction, ContactPickerEvent>(
  "Add",
  ContactPickerState(
    readyToConfirm = isAddMode,
    toolbarTitle = toolbarTitleFor(isAddMode)
  )
) {

  /**
   * Tag for Timber and prefix for analytics names, read from the base class's viewModelName on
   * each access.
   */
  private val loggingPrefix get() = viewModelName

  /**
   * Latest remote search; null until the first query of three or more characters, and cancelled
   * when the next such query arrives.
   */
  private var searchJob: Job? = null

  /**
   * ContactSelected and remote searches run in viewModelScope coroutines, so their setState and
   * playEffect calls land after handleEvent returns and may interleave with later actions.
   */
  override fun handleEvent(event: ContactPickerAction) {
    when (event) {
      ClearQueryAction -> {
        analytics.logButtonPress("${loggingPrefix}_back", loggingPrefix)
        playEffect { DismissEvent }
      }

      LoadContactsAction -> internalEventBus.postEvent(ShowCallScreen)

      is SearchQueryEntered -> if (event.query != state.value.searchQuery) {
        // A query equal to the stored one is ignored above. Empty input only hides the clear
        // button and leaves searchQuery and results as they were.
        if (event.query.isEmpty()) {
          setState {
            copy(
              isClearTextButtonVisible = false
            )
          }
        } else if (event.query.length < 3) {
          // One or two characters, e.g. "ab", update the stored query and hide the no-results and
          // error texts without searching; the toolbar button is hidden, but its enabled flag
          // still tracks whether two or more contacts are selected.
          setState {
            copy(
              isToolbarButtonEnabled = hasMultipleContacts(state.value.contactsSelected),
              isToolbarButtonVisible = false,
              searchQuery = event.query,
              isClearTextButtonVisible = true,
              isNoResultsTextVisible = false,
              isErrorGenericVisible = false
            )
          }
        } else {
          // Three or more characters, e.g. "abc", show the spinner before the search starts, so
          // isLoading stays true until the first emission or a SocketException.
          setState {
            copy(
              isLoading = true,
              searchQuery = event.query,
              isClearTextButtonVisible = true,
              isNoResultsTextVisible = false,
              isErrorGenericVisible = false
            )
          }

          Timber.tag(loggingPrefix).i("User searching for contact")

          // Cancelling the previous job first stops its collect, so results from an older query do
          // not overwrite those for the newer one.
          searchJob?.cancel()
          searchJob = viewModelScope.launch {
            // Marks a request as running until release() is called
            if (RequestCounter.counter.getAndIncrement() == 0) {
              SystemClock.uptimeMillis()
            }
            try {
              // Each emission replaces searchResults wholesale. Contacts without chat capability
              // are dropped, and each remaining one is marked selected when its id matches any
              // already selected contact. E.g. three hits with one lacking chat give two rows, a
              // visible toolbar button and no "no results" text.
              remoteContactSearch.searchContacts(event.query)
                .collect { contacts ->
                  val newSearchResults = contacts.filter { contact -> contact.capabilities.chat }.map { contact ->
                    ContactSelection(
                      contact,
                      state.value.contactsSelected.any {
                        it.id == contact.id
                      }
                    )
                  }

                  setState {
                    copy(
                        isLoading = false,
                        isToolbarButtonVisible = newSearchResults.isNotEmpty(),
                        searchResults = newSearchResults,
                        isNoResultsTextVisible = newSearchResults.isEmpty()
                    )
                  }
                }
            }
            catch (e: SocketException) {
              // Only SocketException is handled here; any other exception from the search
              // propagates out of the coroutine after the finally block runs.
              Timber.tag(loggingPrefix).e(e, "RemoteContact searched without internet")
              setState {
                copy(
                  isLoading = false,
                  isToolbarButtonVisible = false,
                  searchResults = emptyList(),
                  isErrorGenericVisible = true,
                )
              }
            }
            finally {
              // Reached however the search ends, including cancellation, balancing the increment
              // above.
              RequestCounter.release()
            }
          }
        }
      }

      is ContactSelected -> viewModelScope.launch {
        analytics.logButtonPress("${loggingPrefix}_contact_selected", loggingPrefix)
        // The second argument is passed as false; any non-Success outcome is logged and the tap is
        // dropped with no user-visible effect.
        val result = contactRepository.getContact(event.contactId, false)
        if (result !is Outcome.Success) {
          Timber.tag(loggingPrefix).e(ContactUnavailableException("Cannot find contact in DB"))
          return@launch
        }
        val contact = result.body
        // Outside add mode the tap opens the chat immediately and leaves the selection state
        // untouched.
        if (!isAddMode) {
          playEffect { OpenChatDetailScreen(contact) }
        } else {
          // This duplicate check uses Contact equality rather than ids, unlike the search mapping;
          // a repeat tap only shows a message.
          if (state.value.contactsSelected.contains(contact)) {
            playEffect { ShowMessage() }
            return@launch
          }

          Timber.tag(loggingPrefix).i("Adding contact to group")

          // ContactAdded and ConfirmEvent are played before the state update, so they are issued
          // while contactsSelected still lacks the new contact.
          playEffect { ContactAdded(contact) }
          playEffect { ConfirmEvent }

          val newContactsSelected = state.value.contactsSelected.toMutableList()

          if (!newContactsSelected.contains(contact)) {
            newContactsSelected.add(contact)
          }

          // joinToString uses its default ", " separator, so selecting Ann then Bob yields "Ann,
          // Bob".
          val contactsSelectedName = newContactsSelected.joinToString {
            it.name
          }

          // Clears the search query and results, and enables the toolbar button only once two or
          // more contacts are selected, e.g. false after the first add and true after the second.
          setState {
            copy(
              isLoading = false,
              isToolbarButtonEnabled = hasMultipleContacts(newContactsSelected),
              isToolbarButtonVisible = false,
              isContactListVisible = true,
              searchQuery = "",
              contactsSelectedName = contactsSelectedName,
              contactsSelected = newContactsSelected.toList(),
              searchResults = emptyList(),
              isClearTextButtonVisible = false,
            )
          }

        }
      }

      // Plays ConfirmEvent, then clears the search. With nothing selected, the whole state is
      // rebuilt exactly like the constructor's initial state, discarding every other field.
      ToggleSelectionAction -> {
        Timber.tag(loggingPrefix).i("User cleared search query")
        analytics.logButtonPress("${loggingPrefix}_clear", loggingPrefix)

        playEffect { ConfirmEvent }

        if (state.value.contactsSelected.isEmpty()) {
          setState {
            ContactPickerState(
              readyToConfirm = isAddMode,
              toolbarTitle = toolbarTitleFor(isAddMode)
            )
          }
        } else {
          // With a selection, keeps contactsSelected and its names, clears only the search fields
          // and makes the toolbar button visible.
          setState {
            copy(
              isLoading = false,
              isToolbarButtonEnabled = hasMultipleContacts(state.value.contactsSelected),
              isToolbarButtonVisible = true,
              isContactListVisible = true,
              searchQuery = "",
              searchResults = emptyList(),
              isClearTextButtonVisible = false,
              isNoResultsTextVisible = false,
            )
          }
        }
      }

      CloseAction -> {
        analytics.logButtonPress("one_to_one", loggingPrefix)
        // Only an exact single selection opens a chat; zero or several contacts are logged as an
        // error, so single() below cannot throw.
        if (state.value.contactsSelected.size != 1) {
          Timber.tag(loggingPrefix).e(IllegalStateException("Option for one to one chat not available if more than 1 contact selected"))
        } else {
          playEffect { OpenChatDetailScreen(state.value.contactsSelected.single()) }
        }
      }

      SubmitAction -> {
        analytics.logButtonPress("${loggingPrefix}_continue", loggingPrefix)
        // An empty selection logs an error and emits nothing; otherwise only ClearSearchEvent is
        // played.
        if (state.value.contactsSelected.isEmpty()) {
          Timber.tag(loggingPrefix).e(IllegalStateException("Cannot continue creating group without any contacts"))
        } else {
          playEffect { ClearSearchEvent }
        }
      }

      is ContactsUpdated -> if (event.contacts != state.value.contactsSelected) {
        // Syncs a contact list supplied from outside. An equal list is skipped, and the contact
        // list section is shown only when the new list is non-empty.
        val contactsSelectedName = event.contacts.joinToString {
          it.name
        }
        setState {
          copy(
            isToolbarButtonEnabled = hasMultipleContacts(event.contacts),
            isContactListVisible = event.contacts.isNotEmpty(),
            contactsSelectedName = contactsSelectedName,
            contactsSelected = event.contacts,
          )
        }
      }

      ClearAllAction -> {
        analytics.logButtonPress("${loggingPrefix}_contacts", loggingPrefix)
        playEffect { BackEvent }
      }
    }
  }

  /**
   * Builds an AddViewModel for a given mode; AddViewModelFactory calls it with its own isAddMode.
   */
  interface AddViewModelCreator {
    fun create(isAddMode: Boolean): AddViewModel
  }


  /**
   * True for two or more contacts; every branch that sets isToolbarButtonEnabled derives it from
   * this.
   */
  private fun hasMultipleContacts(contactsSelected: List<Contact>): Boolean {
    return contactsSelected.size > 1
  }

  companion object {
    /**
     * Lives in the companion so the superclass constructor call can use it before the instance
     * exists. Add mode gets the add_someone title; otherwise it gets select_contact.
     */
    fun toolbarTitleFor(isAddMode: Boolean): Int = when (isAddMode) {
      true -> R.string.add_someone
      false -> R.string.select_contact
    }
  }
}
