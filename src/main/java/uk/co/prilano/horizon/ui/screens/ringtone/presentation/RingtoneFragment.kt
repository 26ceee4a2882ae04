/*
 * Shows a list of ringtones and turns list clicks, toolbar taps and foreground changes into events
 * for the view model, then redraws the list from each new state. The adapter lives in the shared
 * RingtoneAdapterHolder rather than in this fragment. setupViews creates it, render reads it, and
 * releaseResources clears it. So render only updates the list between the first and the last of
 * those calls.
 */
package uk.co.prilano.horizon.ui.screens.ringtone.presentation

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.call.model.Ringtone
import ringtone.BaseFragment
import ringtone.RingtoneAdapterHolder
import ringtonelist.RingtoneAdapter
import ringtonechange.RingtoneViewEffect as RingtoneEffect
import ringtonemodel.RingtoneEvent
import ringtonemodel.RingtoneState
import app.chat.showSnackbar
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.calloptions.databinding.FragmentRingtoneBinding
import uk.co.prilano.horizon.ui.screens.ringtone.data.RingtoneViewModel
import app.udf.viewBinding

@AndroidEntryPoint
class RingtoneFragment : BaseFragment<RingtoneState, RingtoneEffect, RingtoneEvent>(
    "SettingsScreen", R.layout.fragment_ringtone
) {

    val viewBinding: FragmentRingtoneBinding by viewBinding(FragmentRingtoneBinding::bind)

    override val viewModel: RingtoneViewModel by viewModels()

    override fun handleEffect(effect: RingtoneEffect) {
        when (effect) {
            // Goes up one level in the navigation graph instead of finishing the activity.
            RingtoneEffect.NavigateBack -> findNavController().navigateUp()
            is RingtoneEffect.ShowMessage -> showSnackbar(getString(effect.message), 0, false)
        }
    }

    override fun setupViews() {
        with(viewBinding) {
            // The adapter's click callback is bound to this fragment instance, which is why the
            // holder has to be cleared when resources are released.
            RingtoneAdapterHolder.adapter = RingtoneAdapter(this@RingtoneFragment::onRingtoneClicked)
            listRingtone.layoutManager = LinearLayoutManager(listRingtone.context)
            listRingtone.adapter = RingtoneAdapterHolder.adapter
            // The whole toolbar acts as the back control, not just a navigation icon.
            toolbar.setOnClickListener { viewModel.onEvent(RingtoneEvent.BackClicked) }
        }
    }

    override fun render(state: RingtoneState) {
        with(viewBinding) {
            // Because of the safe call, a state that arrives while the holder is null is dropped
            // rather than crashing.
            RingtoneAdapterHolder.adapter?.submitList(state.ringtones)
        }
    }

    override fun releaseResources() {
        with(viewBinding) {
            // Dropping the adapter here also drops its reference back to this fragment through the
            // click callback.
            RingtoneAdapterHolder.adapter = null
        }
    }

    override fun onPause() {
        // Sent on every pause, so it pairs with Shown in onResume and may repeat many times in one
        // fragment's life.
        viewModel.onEvent(RingtoneEvent.ScreenClosed)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(RingtoneEvent.Shown)
    }

    private fun onRingtoneClicked(ringtone: Ringtone) {
        viewModel.onEvent(RingtoneEvent.RingtoneSelected(ringtone))
    }
}
