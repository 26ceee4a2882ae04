/*
 * One-shot group screen effects: go back, dismiss, show a message given as an Int, or open
 * add-someone or a contact's profile.
 */
package app.group.screen

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

sealed class GroupScreenEvent : ViewEffect {
  object Back : GroupScreenEvent()

  object Dismiss : GroupScreenEvent()

  data class ShowMessage(val message: Int) : GroupScreenEvent()

  data class OpenAddSomeone(val group: Group) : GroupScreenEvent()

  data class OpenProfileScreen(val contact: Contact) : GroupScreenEvent()
}
