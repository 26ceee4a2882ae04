package contacts.addparticipant

import app.contacts2.CallsScreenAction

// Lambda class for create message state
object CreateMessageStateInitializer {
    /**
     * Builds a new ShowMessage action that carries no data.
     */
    operator fun invoke() = CallsScreenAction.ShowMessage()
}
