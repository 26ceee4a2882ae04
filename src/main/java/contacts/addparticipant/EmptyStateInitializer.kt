package contacts.addparticipant

import app.contacts2.CallsScreenAction

// Lambda class for the no-op action
object EmptyStateInitializer {
    /**
     * Returns NoOp for events that need no screen action.
     */
    operator fun invoke() = CallsScreenAction.NoOp
}
