package groupdetail

/**
 * SendMessageClickedAction encapsulates the logic for sending a message within a group.
 */
class SendMessageClickedAction(
    private val viewModel: GroupDetailViewModel,
) {

    suspend operator fun invoke() {
        viewModel.messageProvider.sendMessage(
            group = viewModel.state.value.group,
            content = viewModel.state.value.typedMessage.trim(),
            contact = null,
            room = null,
        )
    }
}
