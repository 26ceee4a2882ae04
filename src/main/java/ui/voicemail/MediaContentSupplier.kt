/*
 * Wraps one MediaContent and creates a SaveContent action from its content field on each call.
 */
package ui.voicemail

import app.state2.DetailAction
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContent

class MediaContentSupplier(
	private val content: MediaContent
): () -> DetailAction.SaveContent {

	override fun invoke(): DetailAction.SaveContent {
		return DetailAction.SaveContent(content.content)
	}
}
