/*
 * Builds the open-profile action with the contact, which may be null, and its id. The number is
 * read from the view model's state at call time.
 */
package ui.voicemail

import app.state2.DetailAction
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactStateSupplier(
	private val contact: Contact?,
	private val viewModel: VoicemailDetailsViewModel,
): () -> DetailAction.OpenUserProfile {

	override fun invoke(): DetailAction.OpenUserProfile {
		return DetailAction.OpenUserProfile(contact, contact?.id, viewModel.state.value.voicemailMessage.number)
	}
}
