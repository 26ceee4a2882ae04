/*
 * Shows the QR code and shared secret for setting up multi-factor authentication. Button clicks go
 * to the view model as FlowAction events. The view model answers through the base class in two
 * ways: render gets a SharedSecretState that toggles the QR views, and handleEffect gets a
 * ClipboardAction that navigates, opens the help link, pops the back stack or copies text.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.mfa.MfaShowQRFragmentBase
import app.mfa.setup.ClipboardAction
import app.mfa.setup.FlowAction
import app.mfa.setup.QrCodeScreenState
import app.mfa.setup.SharedSecretState
import app.navigation.NavDirections
import app.navigation.Navigator
import app.udf.ViewEffect
import app.udf.ViewState
import app.ui.helpers.CustomTabsHelper
import app.udf.viewBinding
import java.nio.ByteBuffer
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaShowQRViewModel
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaQrBinding
import coil.Coil
import coil.decode.BitmapFactoryDecoder
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers

/**
 * The screen name string and the layout id go to the base class, which inflates the layout and
 * calls the overrides.
 */
class MfaShowQRFragment : MfaShowQRFragmentBase<FragmentMfaQrBinding, ViewState, ViewEffect, FlowAction, MfaShowQRViewModel>(
    "MfaShowQRScreen",
    R.layout.fragment_mfa_qr
) {

    override val viewModel: MfaShowQRViewModel by viewModels()
    /**
     * The binding is built by binding the fragment's inflated view, so it is only usable while
     * that view exists.
     */
    private val viewBinding: FragmentMfaQrBinding by viewBinding(FragmentMfaQrBinding::bind)

    /**
     * This field must be injected before an Idle effect arrives, or the lateinit access throws.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun handleEffect(effect: ViewEffect) {
        // Any effect that is not a ClipboardAction throws ClassCastException here.
        when (val action = effect as ClipboardAction) {
            is ClipboardAction.Idle -> navigator.navigate(this, NavDirections.MfaActivation)
            // A Copied effect opens the help link string in a custom tab rather than touching the
            // clipboard.
            ClipboardAction.Copied -> CustomTabsHelper.openUrl(
                requireContext(),
                getString(R.string.mfa_help_link)
            )
            ClipboardAction.Cleared -> findNavController().popBackStack()
            is ClipboardAction.CopyToClipboard -> {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip carries action.text under the label "security key", and the toast uses
                // the application context.
                val clip = ClipData.newPlainText("security key", action.text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    requireContext().applicationContext,
                    R.string.copied_to_clipboard,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Each button only sends one FlowAction, for example buttonCopy sends Start; any visible
     * result comes back later through render or handleEffect.
     */
    override fun bindViews() {
        viewBinding.toolbar.setOnClickListener {
            viewModel.onEvent(FlowAction.Reset)
        }
        viewBinding.buttonLetsGo.setOnClickListener {
            viewModel.onEvent(FlowAction.Next)
        }
        viewBinding.buttonHelpLink.setOnClickListener {
            viewModel.onEvent(FlowAction.Close)
        }
        viewBinding.buttonCopy.setOnClickListener {
            viewModel.onEvent(FlowAction.Start)
        }
    }

    override fun releaseResources() {
    }

    override fun render(viewState: ViewState) {
        // A state that is not a SharedSecretState throws ClassCastException.
        val state = viewState as SharedSecretState
        with(viewBinding) {
            // Fails fast when the fragment is no longer attached
            requireContext()
            when (state.screenState) {
                QrCodeScreenState.Loading -> {
                    qrCode.isGone = true
                    qrCodeBg.isGone = true
                    qrCodeTitle.isGone = true
                }
                QrCodeScreenState.Loaded -> {
                    qrCode.isVisible = true
                    qrCodeBg.isVisible = true
                    qrCodeTitle.isVisible = true
                    // The secret text is set only in the Loaded state, so during Loading the view
                    // keeps whatever text it last had.
                    sharedSecret.text = state.sharedSecret
                    // When qrCode is null the QR views are still shown, but no image is requested.
                    state.qrCode?.let {
                        // Loads the QR code image bytes into the view
                        val buffer = ByteBuffer.wrap(it)
                        val imageLoader = Coil.imageLoader(qrCode.context)
                        val request = ImageRequest.Builder(qrCode.context)
                        request.data(buffer)
                        request.target(qrCode)
                        // Coil decodes the wrapped bytes with Android's BitmapFactory.
                        request.decoderFactory(BitmapFactoryDecoder.Factory())
                        // Decoding runs on Dispatchers.Unconfined instead of Coil's default
                        // decoder dispatcher.
                        request.decoderDispatcher(Dispatchers.Unconfined)
                        imageLoader.enqueue(request.build())
                    }
                }
            }
            // The error text mirrors the QR views: Loading hides the QR views and shows textError,
            // while Loaded shows the QR views and hides it.
            textError.isVisible = when (state.screenState) {
                QrCodeScreenState.Loading -> true
                else -> false
            }
        }
    }

    companion object
}
