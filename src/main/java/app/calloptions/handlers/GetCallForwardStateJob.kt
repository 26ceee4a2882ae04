/*
 * Fetches call forwarding settings from the call settings store and writes a readable summary into
 * CallSettingsState. Loading is shown first. On failure or empty, loading is cleared, the section
 * stays inactive and a message effect plays. On success, the raw settings and a summary string are
 * stored and the section becomes active; the summary is built from string resources read through
 * the navigator's context.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsState
import app.data.result.Outcome
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

object GetCallForwardStateJob {
	suspend fun CallOptionsViewModel.getCallForwardState() {
		updateState(ShowForwardLoading)
		val callForwardSettings = callSettingsStore.getCallForwardSettings()
		when (callForwardSettings) {
			is Outcome.Failure, Outcome.Empty -> {
				updateState(ResetForwardState)
				play(ErrorState)
			}
			is Outcome.Success -> updateState(BuildForwardSummary(this, callForwardSettings))
		}
	}

	private object ShowForwardLoading : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isForwardingLoading = true,
				isForwardingActive = false)
	}

	private object ResetForwardState : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isForwardingLoading = false,
				isForwardingActive = false)
	}

	private class BuildForwardSummary(private val viewModel: CallOptionsViewModel,
	                                  private val outcome: Outcome.Success<CallForwardSettings>) :
			(CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState): CallSettingsState {
			val callForwardSettings = outcome.body
			val context = viewModel.navigator.context
			// Each rule adds its label only when active is true. A null rule or a null active flag
			// drops out through listOfNotNull, and every label kept is followed by a comma and a
			// space.
			val forwardingFields = listOfNotNull(callForwardSettings.always?.active?.takeIf { it }
					?.let { context.getString(R.string.always) },
					callForwardSettings.busy?.active?.takeIf { it }
							?.let { context.getString(R.string.when_busy) },
					callForwardSettings.noAnswer?.active?.takeIf { it }
							?.let { context.getString(R.string.when_no_answer) },
					callForwardSettings.notReachable?.active?.takeIf { it }
							?.let { context.getString(R.string.when_not_reachable) }).joinToString("") { "$it, " }
			// Two active rules give "A, B, ", which is trimmed to "A, B". With none active, the
			// empty string is replaced by the off label.
			val forward = forwardingFields.removeSuffix(", ")
					.ifBlank { context.getString(R.string.off) }
			return state.copy(isForwardingLoading = false,
					isForwardingActive = true,
					forwardingState = forward,
					callForwardSettings = callForwardSettings)
		}
	}

	private object ErrorState : () -> CallSettingsEffect {
		override fun invoke() = CallSettingsEffect.ShowMessage()
	}
}
