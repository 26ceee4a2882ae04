/*
 * Creates a new OpenVoicemail action for the message given at construction on each call.
 */
package ui.voicemail

import app.state2.ListAction
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

class MessageStateSupplier(private val message: VoicemailMessage): () -> ListAction {

	override fun invoke(): ListAction {
		return ListAction.OpenVoicemail(message)
	}
}
