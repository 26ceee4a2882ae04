/*
 * Shows two option rows, one-to-one and group, under a toolbar, and forwards taps as events to its
 * own ChatTypeViewModel. The ViewModel answers with effects. handleEffect records the chosen type
 * in the parent ViewModel shared across the new-chat graph and then opens the add destination, or
 * goes back. No state is rendered, so all behaviour runs through events and effects.
 */
package uk.co.prilano.horizon.ui.screens.newchat.type.presentation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import chattype.ChatTypeEffect
import chattype.ChatTypeEvent
import chattype.ChatTypeState
import dagger.hilt.android.AndroidEntryPoint
import app.newchat.state.NewChatAction
import app.newchat.HiltChatTypeFragment
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.newchat.databinding.FragmentChatTypeBinding
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel
import uk.co.prilano.horizon.ui.screens.newchat.type.data.ChatTypeViewModel
import app.udf.viewBinding

@AndroidEntryPoint
class ChatTypeFragment: HiltChatTypeFragment<FragmentChatTypeBinding, ChatTypeState, ChatTypeEffect, ChatTypeEvent, ChatTypeViewModel>("ChatTypeScreen",
    R.layout.fragment_chat_type) {

    private val viewBinding by viewBinding(FragmentChatTypeBinding::bind)

    /**
     * Scoped to this fragment, unlike the parent below, and receives every click event from the
     * rows and toolbar.
     */
    override val viewModel: ChatTypeViewModel by viewModels()

    // Scoped to the new chat navigation graph, shared by the screens of the flow
    private val parentViewModel: NewChatParentViewModel by hiltNavGraphViewModels(R.id.new_chat_flow)

    override fun bindViews() {
        viewBinding.apply {
            toolbar.avatar.visibility = View.GONE
            toolbar.title.text = getString(R.string.select_an_option)
            itemChat.apply {
                title.text = getString(R.string.chat)
                subtitle.text = getString(R.string.one_to_one_chat)
                container.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    R.drawable.ic_chat_one_to_one))
                root.setOnClickListener { viewModel.onEvent(ChatTypeEvent.OneToOneClicked) }
            }
            itemGroup.apply {
                title.text = getString(R.string.group_chat)
                subtitle.text = getString(R.string.one_to_many_chat)
                container.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_users))
                root.setOnClickListener { viewModel.onEvent(ChatTypeEvent.GroupClicked) }
            }
            // The toolbar action button serves as the back control, and the toolbar avatar is
            // hidden above.
            toolbar.toolbarAction.setOnClickListener { viewModel.onEvent(ChatTypeEvent.BackClicked) }
        }
    }

    override fun releaseResources() {}

    /**
     * Empty because nothing on screen depends on state, and the rows are set up once in bindViews.
     */
    override fun renderUI(state: ChatTypeState) {}

    override fun handleEffect(effect: ChatTypeEffect) {
        when(effect) {
            ChatTypeEffect.OpenOneToOneChat -> {
                // The choice goes to the graph-scoped parent before navigating and is also passed
                // to the add screen as the isGroupChat argument, false here and true for the group
                // case.
                parentViewModel.onEvent(NewChatAction.ChatTypeSelected(NewChatAction.ChatType.ONE_TO_ONE))
                findNavController().navigate(R.id.open_add, Bundle().apply {
                    putBoolean("isGroupChat", false)
                })
            }
            ChatTypeEffect.OpenGroupChat -> {
                parentViewModel.onEvent(NewChatAction.ChatTypeSelected(NewChatAction.ChatType.GROUP))
                findNavController().navigate(R.id.open_add, Bundle().apply {
                    putBoolean("isGroupChat", true)
                })
            }
            // navigateUp leaves this screen through the back stack, and no chat type is sent to
            // the parent.
            ChatTypeEffect.NavigateBack -> findNavController().navigateUp()
        }
    }

    companion object
}
