/*
 * Shows a one-to-one chat with a contact and its toolbar, backed by a ChatDetailViewModel built
 * lazily from navigation arguments through an injected factory. bindViews hands the chat view and
 * toolbar buttons action objects that hold this fragment. renderUI redraws the contact, messages
 * and send button from each ContactState. handleEffect turns each ContactEffect into navigation, a
 * call options dialog, a custom tab, a snackbar or an input reset. A back-press callback is added
 * in onAttach, and onResume reports ScreenShown to the model.
 */
package uk.co.prilano.horizon.ui.screens.chatdetail.presentation

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.hideKeyboard
import app.chat.showSnackbar
import app.chatdetail.ChatDetailViewModel
import app.chatdetail.ChatDetailViewModelProviderFactory
import app.contactinfo.ContactEffect
import app.contactinfo.ContactEvent
import app.contactinfo.ContactState
import app.http.CallOptionsDialog
import app.listeners.ChatClickListener
import app.listeners.ChatOptionsClickListener
import app.navigation.NavDirections
import app.navigation.Navigator
import app.ui.helpers.CustomTabsHelper
import app.udf.viewBinding
import chatdetail.BackPressCallback
import chatdetail.ChatDetailClickListener
import chatdetail.ChatDetailFragmentArgs
import chatdetail.ChatDetailFragmentBase
import chatdetail.DispatchDefaultAction
import chatdetail.DispatchSimpleAction
import chatdetail.SelectedStateSetter
import chatdetail.SendTextAction
import chatdetail.StartOutgoingCallAction
import chatdetail.SubmitInputAction
import chatdetail.SubmitTextAction
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.chatdetail.databinding.FragmentChatDetailBinding

class ChatDetailFragment : ChatDetailFragmentBase<FragmentChatDetailBinding, ContactState, ContactEffect, ContactEvent, ChatDetailViewModel>(
    "OneToOneChatScreen",
    R.layout.fragment_chat_detail,
) {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var detailViewModelFactory: ChatDetailViewModel.ChatDetailViewModelFactory

    private val args by navArgs<ChatDetailFragmentArgs>()

    private val viewBinding by viewBinding(FragmentChatDetailBinding::bind)

    /**
     * Lazy, so the factory is first read on first access; detailViewModelFactory is lateinit and
     * must be injected by then, or Kotlin throws UninitializedPropertyAccessException. The args
     * value goBackToChatHistory is passed as startedFromCall.
     */
    private val chatDetailViewModel by viewModels<ChatDetailViewModel> {
        ChatDetailViewModelProviderFactory(
            factory = detailViewModelFactory,
            contact = args.contact,
            contactId = args.contactId,
            startedFromCall = args.goBackToChatHistory
        )
    }

    /**
     * Points the base class's generic viewModel slot at the lazy delegate, so reading viewModel in
     * onResume creates the model if nothing has yet.
     */
    override val viewModel: ChatDetailViewModel get() = chatDetailViewModel

    override fun bindViews() {
        with(viewBinding) {
            // Each callback is an action object holding this fragment, except onAtBottomChanged,
            // which gets the binding, since this inside with refers to viewBinding.
            chatView.setupChat(
                lifecycleOwner = viewLifecycleOwner,
                activity = requireActivity(),
                onReachTop = DispatchDefaultAction(this@ChatDetailFragment),
                onMessageChanged = SendTextAction(this@ChatDetailFragment),
                onSendClick = DispatchSimpleAction(this@ChatDetailFragment),
                onAtBottomChanged = SelectedStateSetter(this),
                onPhoneClick = SubmitTextAction(this@ChatDetailFragment),
                onLinkClick = SubmitInputAction(this@ChatDetailFragment),
                true,
            )

            toolbarView.avatar.setOnClickListener(ChatDetailClickListener(this@ChatDetailFragment, 0))
            toolbarView.textName.setOnClickListener(ChatClickListener(this@ChatDetailFragment, 3))
            toolbarView.buttonBack.setOnClickListener(ChatOptionsClickListener(this@ChatDetailFragment, 3))
            toolbarView.buttonCall.setOnClickListener(ChatDetailClickListener(this@ChatDetailFragment, 1))
        }
    }

    override fun renderUI(state: ContactState) {
        with(viewBinding) {
            val contact = state.contact
            toolbarView.textName.text = contact.name
            toolbarView.avatar.bindContact(state.contact)

            if (state.contact != null) {
                toolbarView.textName.text = state.contact!!.name
                toolbarView.avatar.bindContact(state.contact!!, true, false)
            }

            state.run {
                // The mode is set from emptiness before the list is submitted, so a conversation
                // with zero messages passes true and any message passes false.
                chatView.setMessageMode(conversation.messages.isEmpty())
                chatView.submitMessages(conversation.messages)

                if (showSendButton) {
                    chatView.showSendButton()
                } else {
                    chatView.hideSendButton()
                }
            }
        }
    }

    override fun handleEffect(effect: ContactEffect) {
        when (effect) {
            is ContactEffect.OpenCall -> navigate(NavDirections.OngoingCall(effect.outgoingCallRequest), false)
            is ContactEffect.OpenCallOptions -> CallOptionsDialog.show(
                context = requireContext(),
                sipUri = effect.outgoingCallRequest.destination,
                action = StartOutgoingCallAction(this, effect.outgoingCallRequest)
            )
            is ContactEffect.OpenProfile -> navigate(
                direction = NavDirections.ContactDetail(
                    contact = effect.contact,
                    name = effect.contact.name,
                    number = effect.contact.getPrimaryNumber() ?: ""
                ),
                addToBackStack = false
            )

            // Passes true, so this screen stays on the back stack under ChatHistory. OpenCall and
            // OpenProfile pass false, so this screen is popped when they open.
            ContactEffect.ShowCallPrompt -> {
                navigate(direction = NavDirections.ChatHistory, addToBackStack = true)
            }

            // Only the chat input is cleared here; no navigation happens for this effect.
            ContactEffect.CloseContactInfo -> viewBinding.chatView.clearInput()
            ContactEffect.NavigateBack -> {
                // The keyboard is hidden before navigateUp, while this fragment's views still
                // exist.
                hideKeyboard(null)
                findNavController().navigateUp()
            }

            is ContactEffect.OpenWebView -> CustomTabsHelper.openUrl(requireContext(), effect.link)
            is ContactEffect.ShowMessage -> showSnackbar(getString(effect.message), 0, false)
        }
    }

    /**
     * Inverts the flag for the navigator: addToBackStack false becomes popBackStack true, which
     * drops this screen as the target opens.
     */
    fun navigate(
        direction: NavDirections,
        addToBackStack: Boolean,
    ) {
        navigator.navigate(
            from = this,
            to = direction,
            popBackStack = !addToBackStack,
        )
    }

    /**
     * Nothing is released here; the view binding is left to its delegate.
     */
    override fun releaseResources() {}

    override fun onResume() {
        super.onResume()
        // Sends ScreenShown on every resume, including returns from other screens, not only the
        // first display.
        viewModel.onEvent(ContactEvent.ScreenShown)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as lifecycle owner, the dispatcher enables the callback only while the
        // fragment is at least started and removes it when the fragment is destroyed. Each attach
        // adds one more callback.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, BackPressCallback(this@ChatDetailFragment))
    }

    companion object
}
