/*
 * Shows one group's details, builds its GroupInfoViewModel from the fragment arguments, maps taps
 * to GroupScreenIntent events and turns GroupScreenEvent effects into navigation. The member
 * adapter is made in bindViews, filled from each state in renderUI and dropped in
 * releaseResources, and every resume sends Confirm.
 */
package uk.co.prilano.horizon.ui.screens.groupinfo.presentation

import android.content.Context
import android.os.Build
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.showSnackbar
import app.contacts.list2.ContactSearchAdapter
import app.group.screen.GroupScreenEvent
import app.group.screen.GroupScreenIntent
import app.group.screen.GroupScreenState
import app.groupinfo.GroupInfoFragmentInjector
import app.groupinfo.GroupInfoViewModel
import app.groupinfo.GroupInfoViewModelFactory
import app.navigation.FragmentNavigator
import app.navigation.NavDirections
import app.udf.BaseUdfFragment
import app.udf.viewBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.ui.screens.groupinfo.databinding.FragmentGroupInfoBinding

/**
 * Group info, opened from a group chat's title: rename the group, add someone, leave, or open a
 * member's profile.
 */
class GroupInfoFragment : BaseUdfFragment<FragmentGroupInfoBinding, GroupScreenState, GroupScreenEvent,
        GroupScreenIntent, GroupInfoViewModel>("GroupInfoScreen", R.layout.fragment_group_info) {

    /**
     * This is read only inside the viewModel factory; because it is lateinit, reading viewModel
     * before it is set throws.
     */
    lateinit var assistedFactory: GroupInfoViewModel.Factory

    private val viewBinding by viewBinding(FragmentGroupInfoBinding::bind)

    private var membersAdapter: ContactSearchAdapter? = null

    /**
     * The factory needs a non-null Parcelable "group" argument, read with the typed getParcelable
     * on API 33 and later and the deprecated one below that; a missing group throws through !!. A
     * missing isCurrentMember reads as false.
     */
    override val viewModel by viewModels<GroupInfoViewModel> {
        val arguments = requireArguments()
        GroupInfoViewModelFactory(
            assistedFactory,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments.getParcelable("group", Group::class.java)!!
            else @Suppress("DEPRECATION") arguments.getParcelable("group")!!,
            arguments.getBoolean("isCurrentMember")
        )
    }

    /**
     * Injection runs in onAttach, before the view is built, through the injector that the
     * fragment's generated component exposes.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as GroupInfoFragmentInjector).inject(this)
    }

    override fun bindViews() {
        with(viewBinding) {
            buttonBack.setOnClickListener { viewModel.onEvent(GroupScreenIntent.Back) }
            buttonRename.setOnClickListener {
                viewModel.onEvent(GroupScreenIntent.GroupNameUpdated(editGroupName.text.toString()))
            }
            buttonAddSomeone.setOnClickListener { viewModel.onEvent(GroupScreenIntent.AddMember) }
            buttonLeave.setOnClickListener { viewModel.onEvent(GroupScreenIntent.Retry) }
            // A tapped row gives only a contact id, so the member is looked up in the current
            // state's activeMembers. If none matches, for example after that member left, the tap
            // is ignored.
            membersAdapter = ContactSearchAdapter { contactId ->
                viewModel.state.value.group.activeMembers.firstOrNull { it.id == contactId }
                    ?.let { viewModel.onEvent(GroupScreenIntent.ContactClicked(it)) }
            }
            listMembers.adapter = membersAdapter
            listMembers.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun renderUI(state: GroupScreenState) {
        with(viewBinding) {
            // Skipping setText while the field has focus keeps a state update from overwriting
            // what the user is typing. The Dismiss effect clears focus, so the next render puts
            // the group's name back.
            if (!editGroupName.hasFocus()) editGroupName.setText(state.group.name)
            textMembers.text = getString(R.string.people_in_group, state.group.activeMembers.size)
            membersAdapter?.submitResults("", state.group.activeMembers)
            // One bar covers both jobs and is visible while either the rename or the contact load
            // is running.
            progress.isVisible = state.isNameChangeInProgress || state.isLoadingContacts
            // Only members may change the group.
            editGroupName.isEnabled = state.isCurrentMember
            buttonRename.isVisible = state.isCurrentMember
            buttonAddSomeone.isVisible = state.isCurrentMember
            buttonLeave.isVisible = state.isCurrentMember
        }
    }

    /**
     * OpenProfileScreen passes the contact's primary number, or an empty string when it has none.
     */
    override fun handleEffect(effect: GroupScreenEvent) {
        when (effect) {
            GroupScreenEvent.Back -> findNavController().navigateUp()
            GroupScreenEvent.Dismiss -> viewBinding.editGroupName.clearFocus()
            is GroupScreenEvent.ShowMessage -> showSnackbar(getString(effect.message), 0, false)
            is GroupScreenEvent.OpenAddSomeone ->
                FragmentNavigator().navigate(this, NavDirections.AddContact(effect.group))
            is GroupScreenEvent.OpenProfileScreen -> FragmentNavigator().navigate(
                this,
                NavDirections.ContactDetail(effect.contact, effect.contact.name, effect.contact.getPrimaryNumber() ?: "")
            )
        }
    }

    /**
     * bindViews makes a new adapter each time, so this clears both the list's reference to it and
     * the field.
     */
    override fun releaseResources() {
        viewBinding.listMembers.adapter = null
        membersAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // The screen came into view.
        viewModel.onEvent(GroupScreenIntent.Confirm)
    }
}
