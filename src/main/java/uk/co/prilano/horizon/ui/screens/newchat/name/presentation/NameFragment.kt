/*
 * Shows the group-naming step of the new chat flow and connects its views to NameViewModel.
 * bindViews sets the toolbar texts and wires create, clear, back and each text change to view
 * model events. It also requests focus on the name field and starts collecting parent effects.
 * renderUI shows the clear button as the state says and swaps the create button for a progress bar
 * while loading. handleEffect empties the field, navigates up, or hides the keyboard and passes
 * the chosen name to the parent view model that the flow's screens share.
 */
package uk.co.prilano.horizon.ui.screens.newchat.name.presentation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseHiltFragment
import app.ui.base.observeParentEffects
import app.udf.viewBinding
import app.listeners.requestFocusWhenReady
import app.groups.GroupInputEvent
import app.groups.GroupNavigationEvent
import app.groups.GroupState
import app.chat.hideKeyboard
import kotlinx.coroutines.launch
import app.navigation.Navigator
import javax.inject.Inject
import app.newchat.state.NewChatAction
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.newchat.databinding.FragmentNameBinding
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel
import uk.co.prilano.horizon.ui.screens.newchat.name.data.NameViewModel

class NameFragment : BaseHiltFragment<FragmentNameBinding, GroupState, GroupNavigationEvent, GroupInputEvent, NameViewModel>(
    "GroupNameSceen",
    R.layout.fragment_name
) {
    private val viewBinding: FragmentNameBinding by viewBinding { view ->
        FragmentNameBinding.bind(view)
    }

    // Shared with the other screens of the new chat navigation graph
    val parentViewModel: NewChatParentViewModel by hiltNavGraphViewModels(R.id.new_chat_flow)

    @Inject
    lateinit var navigator: Navigator

    /**
     * viewModels() scopes this view model to the fragment alone, while parentViewModel lives as
     * long as the new_chat_flow graph.
     */
    override val viewModel: NameViewModel by viewModels()

    override fun bindViews() {
        with(viewBinding) {
            val context = requireContext()
            toolbar.title.text = context.getString(R.string.name_the_group)
            toolbar.buttonToolbar.text = context.getString(R.string.create)
            toolbar.buttonToolbar.apply {
                setOnClickListener { viewModel.onEvent(GroupInputEvent.Confirm) }
            }
            buttonClear.setOnClickListener { viewModel.onEvent(GroupInputEvent.Skip) }
            toolbar.toolbarAction.setOnClickListener { viewModel.onEvent(GroupInputEvent.Refresh) }
            editGroupName.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Runs on every edit, including setText("") on Close in handleEffect, so
                    // clearing the field also sends an empty NameEntered event.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val newName = s.toString()
                        viewModel.onEvent(GroupInputEvent.NameEntered(newName))
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                })
            }.requestFocusWhenReady()
            // Launched in the fragment's lifecycleScope, so the work is cancelled when the
            // fragment's lifecycle is destroyed.
            lifecycleScope.launch {
                observeParentEffects()
            }
        }
    }

    override fun renderUI(state: GroupState) = with(viewBinding) {
        buttonClear.visibility = if (state.isClearTextButtonVisible) View.VISIBLE else View.GONE
        // The create button and the progress bar always have opposite visibility: while loading,
        // the bar shows and the button is gone.
        toolbar.buttonToolbar.visibility = if (!state.isLoading) View.VISIBLE else View.GONE
        toolbar.progressBar.visibility = if (!state.isLoading) View.GONE else View.VISIBLE
    }

    override fun releaseResources() {}

    override fun handleEffect(effect: GroupNavigationEvent) {
        when (effect) {
            GroupNavigationEvent.Close -> viewBinding.editGroupName.setText("")
            GroupNavigationEvent.Continue -> findNavController().navigateUp()

            is GroupNavigationEvent.GoToNextScreen -> {
                val name = effect.groupName
                hideKeyboard(null)
                parentViewModel.onEvent(NewChatAction.NameSet(name))
            }
        }
    }

    companion object
}
