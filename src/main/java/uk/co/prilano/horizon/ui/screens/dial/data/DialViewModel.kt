/*
 * Turns dial-pad events into dialer state changes and one-off effects through the UdfViewModel
 * base, which holds the state and is driven by updateState and playEffect. BackspaceClicked runs
 * the call flow, CallClicked clears, ClearClicked does screen-entry setup, RemoveButtonClicked
 * deletes characters around the cursor and NumberEntered mirrors the text field. The call flow
 * falls back to the last dialed number from PreferencesStore, diverts emergency numbers depending
 * on SIM status and refuses to call without internet.
 */
package uk.co.prilano.horizon.ui.screens.dial.data

import app.viewstate.actions.ClearErrorStateAction
import app.viewstate.actions.ClearStateAction
import app.viewstate.actions.InternetErrorMessage
import app.viewstate.actions.NumberErrorMessage
import app.viewstate.actions.OutgoingCallMessage
import app.viewstate.actions.ResetStateAction
import app.viewstate.actions.SetErrorStateAction
import app.viewstate.actions.StringErrorMessage
import app.connectivity.EmergencyNumbers
import app.connectivity.InternetStateProvider
import app.dialer.state.DialerAction
import app.dialer.state.DialerEvent
import app.dialer.state.DialerState
import app.events.ViewEvent as InternalEvent
import app.internalevent.InternalEventBus
import timber.log.Timber
import notification2.AppLocation
import notification2.NotificationDispatcher
import preferences.PreferencesStore
import app.analytics.Logger2
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import app.utils.removeWhitespace

class DialViewModel(private val analytics: Logger2, private val internetStateProvider: InternetStateProvider, private val internalEventBus: InternalEventBus, private val notificationDispatcher: NotificationDispatcher, private val numberValidator: EmergencyNumbers, private val lastDialedStore: PreferencesStore) : UdfViewModel<DialerState, DialerEvent, DialerAction>("Dial", DialerState.DEFAULT)
{
	override fun handleEvent(event: DialerEvent)
	{
		when (event)
		{
			is DialerEvent.BackspaceClicked -> with(Timber)
			{
				tag(viewModelName)
				v("Call button clicked")
				analytics.logButtonPress("${viewModelName}_call", viewModelName)
				val currentNumber = state.value.toDial
				val formattedSearchString = currentNumber.removeWhitespace()
				// A blank number does not start a call: if one was dialed before, it is written
				// into the state through onNumberEntered and the handler returns, so the user has
				// to press call again to dial it.
				if (formattedSearchString.isBlank())
				{
					val lastDialedNumber = lastDialedStore.getLastDialedNumber()
					if (lastDialedNumber != null)
					{
						tag(viewModelName)
						w("Call to empty number, populating last dialed")
						onNumberEntered(lastDialedNumber)
						return
					}
				}
				// Reached with an empty number only when no last dialed number is stored, and it
				// then shows NumberErrorMessage instead of calling.
				if (formattedSearchString.length < 1)
				{
					playEffect(NumberErrorMessage)
				}
				else
				{
					/* Emergency numbers are only diverted for the first SIM status */
					if (numberValidator.isEmergencyNumber(formattedSearchString) && when (numberValidator.simStatus.ordinal)
						{
							// Only SIM status ordinal 0 diverts an emergency number, ending with
							// StringErrorMessage carrying the number and a ResetStateAction;
							// ordinals 1 and 2 fall through to the internet check and a normal
							// call, and any other ordinal throws.
							0    -> true
							1, 2 -> false
							else -> throw NoWhenBranchMatchedException()
						})
					{
						playEffect(StringErrorMessage(formattedSearchString))
						updateState(ResetStateAction)
					}
					else if (!internetStateProvider.state.value.isConnected)
					{
						playEffect(InternetErrorMessage)
					}
					else
					{
						// The number is stored before the call effect is played, so a later call
						// on an empty field refills it; the request repeats the same string in its
						// first two fields and passes null in the third.
						lastDialedStore.setLastDialedNumber(formattedSearchString)
						val request = OutgoingCallRequest(formattedSearchString, formattedSearchString, null)
						playEffect(OutgoingCallMessage(request))
						updateState(ClearStateAction)
					}
				}
			}
			is DialerEvent.RemoveButtonClicked -> with(Timber)
			{
				tag(viewModelName)
				v("User removed a number")
				analytics.logButtonPress("remove_number", viewModelName)
				val currentNumber = state.value.toDial
				// Each branch pairs the new text with the new cursor position. With text 12345:
				// cursor 0..0 leaves it unchanged at 0; cursor 5..5 gives 1234 at 4; cursor 2..2
				// removes the character before it, giving 1345 at 1; selection 1..3 gives 145 at
				// 1.
				val indexAndCursor =
					if (event.cursorStart == 0 && event.cursorEnd == 0)
					{
						currentNumber to 0
					}
					else if (currentNumber.length == event.cursorStart && event.cursorStart == event.cursorEnd)
					{
						/* Remove the last character when the cursor is at the end of the string */
						val newString = currentNumber.dropLast(1)
						newString to newString.length
					}
					else if (currentNumber.length != event.cursorStart && event.cursorStart == event.cursorEnd)
					{
						/* Remove the one character before the cursor when the cursor is at any other position */
						currentNumber.removeRange(event.cursorStart - 1, event.cursorStart) to event.cursorStart - 1
					}
					else
					{
						/* Remove all the characters in the range of the selection*/
						currentNumber.removeRange(event.cursorStart, event.cursorEnd) to event.cursorStart
					}
				// SetErrorStateAction receives the edited text first and the new cursor position
				// second.
				updateState(SetErrorStateAction(indexAndCursor.first, indexAndCursor.second))
			}
			DialerEvent.CallClicked -> with(Timber)
			{
				tag(viewModelName)
				v("Remove long pressed")
				analytics.logButtonPress("remove_all_numbers", viewModelName)
				// The fragment sends this event on a long press of the remove button; it only logs
				// and applies ClearErrorStateAction.
				updateState(ClearErrorStateAction)
			}
			DialerEvent.ClearClicked -> with(Timber)
			{
				tag(viewModelName)
				v("Screen came into view")
				// The fragment sends this event from every onResume, so each return to the screen
				// recolours the status and bottom navigation bars, hides the bottom navigation and
				// sets the app location to Calling.
				internalEventBus.postEvent(InternalEvent.UpdateStatusBarColor(R.color.background))
				internalEventBus.postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.bottom_nav))
				internalEventBus.postEvent(InternalEvent.ShowBottomNavigation(false))
				notificationDispatcher.setAppLocation(AppLocation.Calling)
			}
			is DialerEvent.NumberEntered -> onNumberEntered(event.value)
		}
	}

	/**
	 * Runs for every text change the fragment reports and for the last-dialed refill; the remove
	 * button is shown only for non-blank text, and the existing cursor position is kept.
	 */
	private fun onNumberEntered(value: String)
	{
		with(Timber)
		{
			tag(viewModelName)
			v("User entered the number $value")
		}
		analytics.logButtonPress("number_entered", viewModelName)
		updateState { copy(toDial = value, isRemoveButtonVisible = value.isNotBlank(), cursorPosition = cursorPosition) }
	}

	companion object
}
