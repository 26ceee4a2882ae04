/*
 * Builds the view model from the navigation arguments and sends each button press to it as a
 * ContactEffect. It draws each ContactState into the bound views and carries out each
 * ContactAction the model emits. Events flow from the views into the view model, and navigation,
 * email, clipboard and toasts flow back out. A destination listener is added to the NavController
 * when the views are set up and removed when they are released, so those two calls must stay
 * paired.
 */
package uk.co.prilano.horizon.ui.screens.contactdetail.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callhistory.ui.NavDestinationListener
import app.contactdetail.viewmodel.ContactDetailViewModel
import app.contactdetail.viewmodel.ContactDetailViewModelFactory
import app.contactdetail.viewmodel.FavoriteButton
import app.contacts.ContactAction
import app.contacts.ContactEffect
import app.contacts.ContactState
import app.navigation.NavDirections
import app.navigation.Navigator
import app.udf.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.screens.contactdetail.ContactDetailBaseFragment
import ui.screens.contactdetail.ContactDetailFragmentArgs
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.contactdetail.databinding.FragmentContactDetailBinding

/**
 * A contact's detail screen, opened from favourites, search, chat or the call history with the
 * contact (when known), the name to show and the number to fall back on.
 */
@AndroidEntryPoint
class ContactDetailFragment :
    ContactDetailBaseFragment<FragmentContactDetailBinding, ContactState, ContactAction, ContactEffect, ContactDetailViewModel>(
        "ContactDetailScreen",
        R.layout.fragment_contact_detail
    ) {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ContactDetailViewModel.Factory

    private val args by navArgs<ContactDetailFragmentArgs>()

    /**
     * Built lazily on first access from the contact, display name and number navigation arguments,
     * passed on as given.
     */
    override val viewModel: ContactDetailViewModel by viewModels {
        ContactDetailViewModelFactory(viewModelFactory, args.contact, args.displayName, args.number)
    }

    val viewBinding by viewBinding(FragmentContactDetailBinding::bind)

    /** Tells the view model each time navigation arrives at this screen. */
    private val screenListener = NavDestinationListener(this, 1)

    /**
     * Long-click handlers return true, so the long press is consumed and no click follows it.
     * Call, mobile and email each send both a click event and a long-click event.
     */
    override fun setupViews() {
        with(viewBinding) {
            buttonBack.setOnClickListener { viewModel.onEvent(ContactEffect.BackClicked) }
            buttonCall.setOnClickListener { viewModel.onEvent(ContactEffect.PhoneClicked) }
            buttonCall.setOnLongClickListener { viewModel.onEvent(ContactEffect.PhoneLongClicked); true }
            buttonMobile.setOnClickListener { viewModel.onEvent(ContactEffect.MobileClicked) }
            buttonMobile.setOnLongClickListener { viewModel.onEvent(ContactEffect.MobileLongClicked); true }
            buttonChat.setOnClickListener { viewModel.onEvent(ContactEffect.ChatClicked) }
            buttonEmail.setOnClickListener { viewModel.onEvent(ContactEffect.EmailClicked) }
            buttonEmail.setOnLongClickListener { viewModel.onEvent(ContactEffect.EmailLongClicked); true }
            buttonRoom.setOnClickListener { viewModel.onEvent(ContactEffect.RoomClicked) }
            buttonEdit.setOnClickListener { viewModel.onEvent(ContactEffect.EditClicked) }
            buttonFavorite.setOnClickListener { viewModel.onEvent(ContactEffect.FavoriteClicked) }
        }
        // Added here and removed in releaseViews, so each view lifetime registers the listener
        // once.
        findNavController().addOnDestinationChangedListener(screenListener)
    }

    override fun releaseViews() {
        findNavController().removeOnDestinationChangedListener(screenListener)
    }

    override fun renderUI(state: ContactState) {
        with(viewBinding) {
            // The name falls back from the contact's name, to the given display name, to the
            // number. For example, with no contact and no display name, a number of 1234 is shown
            // as the name as well as the number.
            textName.text = state.contact?.displayName ?: state.displayName ?: state.number
            textNumber.text = state.contact?.phoneNumber ?: state.number
            buttonCall.isVisible = state.isPhoneButtonVisible
            buttonMobile.isVisible = state.isMobileButtonVisible
            buttonChat.isVisible = state.isChatButtonVisible
            buttonEmail.isVisible = state.isEmailButtonVisible
            buttonRoom.isVisible = state.isRoomButtonVisible
            buttonEdit.isVisible = state.isEditButtonVisible
            // The favourite button is shown for every state except STATE_INACTIVE. It uses
            // contact_remove_favorite only for STATE_REMOVE and contact_add_favorite for any other
            // visible state.
            buttonFavorite.isVisible = state.favoriteButtonState != FavoriteButton.STATE_INACTIVE
            buttonFavorite.setText(
                if (state.favoriteButtonState == FavoriteButton.STATE_REMOVE) R.string.contact_remove_favorite
                else R.string.contact_add_favorite
            )
        }
    }

    /**
     * Each action gets exactly one response: navigation through the injected Navigator, an outside
     * email app through ACTION_SENDTO, the clipboard, a toast, or leaving through the back stack.
     */
    override fun handleEffects(effect: ContactAction) {
        when (effect) {
            is ContactAction.StartCall -> navigator.navigate(this, NavDirections.OngoingCall(effect.outgoingCallRequest))
            is ContactAction.OpenChat -> navigator.navigate(this, NavDirections.ChatDetail(effect.contact, false))
            is ContactAction.OpenRoom -> navigator.navigate(this, NavDirections.RoomDetail(effect.contact))
            is ContactAction.OpenEditContactScreen -> navigator.navigate(this, NavDirections.TorneLio(effect.contact))
            is ContactAction.OpenEmail -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${effect.emailAddress}")))
            is ContactAction.CopyEmail -> copy(effect.emailAddress)
            is ContactAction.CopyPhoneNumber -> copy(effect.phoneNumber)
            is ContactAction.CopyMobileNumber -> copy(effect.mobileNumber)
            is ContactAction.ShowMessage -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            // Dismiss pops this screen straight from the NavController rather than going through
            // the Navigator.
            ContactAction.Dismiss -> findNavController().popBackStack()
        }
    }

    private fun copy(text: String) {
        // The copied text also serves as the clip's label.
        requireContext().getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
        // The confirmation toast uses the contact_copied string whatever kind of value was copied.
        Toast.makeText(requireContext(), R.string.contact_copied, Toast.LENGTH_SHORT).show()
    }
}
