/*
 * Hosts the dial pad: clicks and text edits become DialerEvents sent to DialViewModel, renderUI
 * copies DialerState back into the number field and remove button, and handleEffect turns
 * DialerActions into navigation, snackbars or a system dialer launch. The soft keyboard is
 * suppressed, so the field is edited through the in-app keypad, and every edit reaches the view
 * model as NumberEntered through the TextWatcher. Each onResume clears focus and sends
 * ClearClicked.
 */
package uk.co.prilano.horizon.ui.screens.dial.presentation

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.dialer.state.DialerAction
import app.dialer.state.DialerEvent
import app.dialer.state.DialerState
import app.chat.showSnackbar
import javax.inject.Inject
import app.keypad.HiltDialFragment
import app.keypad.KeypadAdapter
import app.ui.utils.DebouncedClickListener
import timber.log.Timber
import app.navigation.NavDirections
import app.navigation.Navigator
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton
import uk.co.prilano.horizon.ui.screens.dial.data.DialViewModel
import uk.co.prilano.horizon.ui.screens.dial.databinding.FragmentDialBinding
import app.udf.viewBinding

@AndroidEntryPoint
class DialFragment : HiltDialFragment<FragmentDialBinding, DialerState, DialerAction, DialerEvent, DialViewModel>("DialPadScreen", R.layout.fragment_dial)
{
	@Inject
	lateinit var navigator: Navigator

	private val viewBinding by viewBinding(FragmentDialBinding::bind)
	override val viewModel: DialViewModel by viewModels()

	override fun releaseResources()
	{
	}

	override fun bindViews() = with(viewBinding)
	{
		// The 300 ms debounce keeps quick repeated taps on the call button from sending several
		// call events.
		buttonCall.setOnClickListener(DebouncedClickListener(300L) { viewModel.onEvent(DialerEvent.BackspaceClicked) })
		buttonRemove.setOnClickListener { viewModel.onEvent(DialerEvent.RemoveButtonClicked(textDialedNumber.selectionStart, textDialedNumber.selectionEnd)) }
		// Returning true consumes the long press, so the plain click handler on the remove button
		// does not also fire.
		buttonRemove.setOnLongClickListener {
			viewModel.onEvent(DialerEvent.CallClicked)
			true
		}

		// Both keypad callbacks insert the pressed text at the selection start, which triggers the
		// TextWatcher like any other edit.
		dialpad.adapter = KeypadAdapter(DialButton.buttons, {
			val selectionStart = textDialedNumber.selectionStart
			textDialedNumber.text.insert(selectionStart, it)
		}, {
			val selectionStart = textDialedNumber.selectionStart
			textDialedNumber.text.insert(selectionStart, it)
		})
		dialpad.layoutManager = GridLayoutManager(requireContext(), 3)

		textDialedNumber.showSoftInputOnFocus = false
		textDialedNumber.addTextChangedListener(object : TextWatcher
		{
			override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int)
			{
			}

			override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int)
			{
			}

			override fun afterTextChanged(editable: Editable?)
			{
				viewModel.onEvent(DialerEvent.NumberEntered(editable.toString()))
			}
		})
	}

	override fun renderUI(state: DialerState): Unit = with(viewBinding)
	{
		// The text is replaced only when it differs from the state, so the NumberEntered sent for
		// the field's own edits comes back equal and neither loops through the TextWatcher nor
		// moves the cursor.
		if (textDialedNumber.text.toString() != state.toDial)
		{
			textDialedNumber.setText(state.toDial)
			textDialedNumber.setSelection(state.cursorPosition)
		}
		buttonRemove.visibility = if (state.isRemoveButtonVisible) View.VISIBLE else View.GONE
		Unit
	}

	override fun handleEffect(effect: DialerAction) = when (effect)
	{
		is DialerAction.OpenCallScreen   -> navigator.navigate(this, NavDirections.OngoingCall(effect.requestOutgoing))
		is DialerAction.ShowMessage      ->
		{
			showSnackbar(getString(effect.message), 0, false)
		}
		is DialerAction.CallEmergencyService -> try
		{
			val intent = Intent(Intent.ACTION_DIAL)
			intent.data = Uri.parse("tel:" + effect.number)
			requireActivity().startActivity(intent)
		}
		catch (e: Exception)
		{
			with(Timber)
			{
				tag("DialPadScreen")
				e(e)
			}
			showSnackbar("Unable to call at this time", 0, false)
		}
		else                             ->
		{
		}
	}

	override fun onResume()
	{
		super.onResume()
		view?.findFocus()?.clearFocus()
		viewModel.onEvent(DialerEvent.ClearClicked)
	}

	companion object
}
