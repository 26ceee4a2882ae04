/*
 * Runs a group chat screen: bindViews wires the chat view and toolbar so each user action becomes
 * a ChatEvent sent to GroupDetailViewModel through onEvent. The base class feeds each
 * OngoingCallState to renderUI and each one-off OngoingCallEffect to handleEffect. Navigation goes
 * through the injected Navigator, back presses go to a BackPressCallback registered in onAttach,
 * and a ResumeEvent is sent on every resume.
 */
package uk.co.prilano.horizon.ui.screens.groupdetail.presentation

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.chat.hideKeyboard
import app.chat.showSnackbar
import app.groupdetail.BackPressCallback
import app.groupdetail.GroupDetailFragmentArgs
import app.groupdetail.GroupDetailFragmentBase
import groupdetail.GroupDetailViewModel
import groupdetail.GroupDetailViewModelFactory
import app.groupdetail.NoArgActionAdapter
import app.groupdetail.NoArgActionWrapper
import app.groupdetail.OpenCallScreenAction
import app.groupdetail.StringCallbackAdapter
import app.groupdetail.StringCallbackForwarder
import app.groupdetail.StringCallbackWrapper
import app.groupdetail.ToolbarSelectedBinder
import app.http.CallOptionsDialog
import app.navigation.NavDirections as Destination
import app.navigation.Navigator
import app.ui.helpers.CustomTabsHelper
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.viewBinding
import evnevio.contract.ChatEvent
import evnevio.contract.OngoingCallEffect
import evnevio.contract.OngoingCallState
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.groupdetail.databinding.FragmentGroupDetailBinding

/**
 * The screen name and the layout id are handed to the base class, which pairs this binding, state,
 * effect, event and view model types.
 */
class GroupDetailFragment :
    GroupDetailFragmentBase<FragmentGroupDetailBinding, OngoingCallState, OngoingCallEffect, ChatEvent, GroupDetailViewModel>("GroupChatScreen", R.layout.fragment_group_detail) {

    /**
     * Lateinit, so it must be injected before navigate is first called, or access throws.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Read only inside the viewModels factory producer, so injection must finish before the view
     * model is first accessed.
     */
    @Inject
    lateinit var detailViewModelFactory: GroupDetailViewModel.Factory

    /**
     * The group is passed as it was listed, so the view model starts from metadata only.
     * The group may be null, so groupId is passed as well. Args are read only when the factory
     * first runs.
     */
    override val viewModel by viewModels<GroupDetailViewModel>(factoryProducer = {
        GroupDetailViewModelFactory(detailViewModelFactory, args.group, args.groupId)
    })

    /**
     * Parsed lazily from the fragment's arguments bundle, which must be present when the view
     * model factory first reads it.
     */
    private val args: GroupDetailFragmentArgs by navArgs()

    val viewBinding by viewBinding(FragmentGroupDetailBinding::bind)

    override fun handleEffect(effect: OngoingCallEffect) {
        effect as OngoingCallEffect
        when (effect) {
            OngoingCallEffect.CloseScreenEffect -> {
                // Clears only the typed input; the screen itself stays open.
                viewBinding.chatview.clearInput()
            }
            OngoingCallEffect.NavigateBackEffect -> {
                // Hides the keyboard before leaving so it does not stay open over the chat history
                // screen.
                hideKeyboard(null)
                navigate(Destination.ChatHistory)
            }
            is OngoingCallEffect.OpenCallOptionsEffect -> {
                // The dialog gets the call destination, and OpenCallScreenAction keeps both this
                // fragment and the full request for when an option is chosen.
                CallOptionsDialog.show(
                    requireContext(),
                    effect.outgoingCallRequest.destination,
                    OpenCallScreenAction(this, effect.outgoingCallRequest)
                )
            }
            is OngoingCallEffect.OpenWebViewEffect -> {
                CustomTabsHelper.openUrl(requireContext(), effect.link)
            }
            is OngoingCallEffect.ShowMessageEffect -> {
                // effect.message is a string resource id, resolved here before display.
                showSnackbar(getString(effect.message), 0, false)
            }
            is OngoingCallEffect.OpenGroupInfoEffect -> {
                hideKeyboard(null)
                // The info screen receives the group and whether the user is still a member.
                val action = Destination.GroupInfo(effect.group, effect.isCurrentMember)
                navigate(action)
            }
        }
    }

    override fun bindViews() {
        with(viewBinding) {
            // Each lambda maps one UI action to exactly one ChatEvent. The adapter classes below
            // wrap these lambdas in the callback types setupChat expects.
            val onBackClicked: () -> Unit = { viewModel.onEvent(ChatEvent.BackPressedEvent) }
            val onTitleClicked: () -> Unit = { viewModel.onEvent(ChatEvent.ToolbarTitleClickedEvent) }
            val onRetry: () -> Unit = { viewModel.onEvent(ChatEvent.RetryEvent) }
            val onMessageEntered: (String) -> Unit = { viewModel.onEvent(ChatEvent.MessageEnteredEvent(it)) }
            val onSendClicked: () -> Unit = { viewModel.onEvent(ChatEvent.SendButtonClickedEvent) }
            val onHyperLinkSelected: (String) -> Unit = { viewModel.onEvent(ChatEvent.HyperLinkSelectedEvent(it)) }
            val onPhoneNumberSelected: (String) -> Unit = { viewModel.onEvent(ChatEvent.PhoneNumberSelectedEvent(it)) }
            chatview.setupChat(
                viewLifecycleOwner, requireActivity(),
                NoArgActionAdapter(onRetry),
                StringCallbackAdapter(onMessageEntered),
                NoArgActionWrapper(onSendClicked),
                ToolbarSelectedBinder(this),
                StringCallbackForwarder(onPhoneNumberSelected),
                StringCallbackWrapper(onHyperLinkSelected),
                false
            )
            toolbarView.buttonBack.setOnClickListener { onBackClicked() }
            // The title and the subtitle both send the same ToolbarTitleClickedEvent.
            toolbarView.textName.setOnClickListener { onTitleClicked() }
            toolbarView.textSubtitle.setOnClickListener { onTitleClicked() }
            // Call and video buttons are always hidden on this screen.
            toolbarView.buttonCall.isVisible = false
            toolbarView.buttonVideo.isVisible = false
        }
    }

    override fun renderUI(state: OngoingCallState) {
        state as OngoingCallState
        with(viewBinding) {
            val context = requireContext()
            with(toolbarView) {
                textName.text = state.group.name
                // With no active members the subtitle is blanked. Otherwise the count fills the
                // format string, so three members give people_in_group formatted with 3.
                if (state.group.activeMembers.isEmpty())
                    textSubtitle.text = ""
                else {
                    val s = context.getString(R.string.people_in_group)
                    textSubtitle.text = String.format(s, state.group.activeMembers.size)
                }
            }

            // The whole message list from the state is submitted on every render, not just the
            // changes.
            chatview.submitMessages(state.conversation.messages)

            when {
                state.showSendButton -> {
                    chatview.showSendButton()
                }
                else -> {
                    chatview.hideSendButton()
                }
            }

            with(chatview) {
                when {
                    // Members get the edit field shown, while non-members have the input controls
                    // hidden.
                    state.isStillMember -> {
                        binding.editMessage.isVisible = true
                    }
                    else -> {
                        hideInputControls()
                    }
                }
            }
        }
    }

    fun navigate(action: Destination) {
        // All screen changes go through the Navigator with this fragment as the source.
        navigator.navigate(this, action)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner removes the callback when the
        // fragment's lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the info or call screens.
        viewModel.onEvent(ChatEvent.ResumeEvent)
    }


    /**
     * This screen has nothing extra to release.
     */
    override fun releaseResources() {}

    companion object
}
