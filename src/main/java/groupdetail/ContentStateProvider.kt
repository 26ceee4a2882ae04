package groupdetail

import evnevio.contract.OngoingCallEffect

/**
 * Builds the group info effect from the current view model state.
 */
class ContentStateProvider(
    private val viewModel: GroupDetailViewModel,
) : () -> OngoingCallEffect {

    /**
     * Reads the state on every call, so the effect carries the latest group and membership flag.
     */
    override fun invoke(): OngoingCallEffect = OngoingCallEffect.OpenGroupInfoEffect(
        group = viewModel.state.value.group,
        isCurrentMember = viewModel.state.value.isStillMember,
    )
}
