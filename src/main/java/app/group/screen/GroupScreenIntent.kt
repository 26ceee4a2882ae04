/*
 * User actions the group screen sends as view events: going back, name edits, retry, save, confirm
 * or cancel, adding a member, and tapping a contact.
 */
package app.group.screen

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class GroupScreenIntent : ViewEvent {

  object Back : GroupScreenIntent()

  data class GroupNameUpdated(val name: String) : GroupScreenIntent()

  object Retry : GroupScreenIntent()

  object Save : GroupScreenIntent()

  object Confirm : GroupScreenIntent()

  object Cancel : GroupScreenIntent()

  object AddMember : GroupScreenIntent()

  data class ContactClicked(val contact: Contact) : GroupScreenIntent()
}
