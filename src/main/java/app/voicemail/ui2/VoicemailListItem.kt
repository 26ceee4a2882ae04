/*
 * Models the adapter's row kinds as a sealed hierarchy, each fixing the view type used to choose
 * its layout.
 */
package app.voicemail.ui2

import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

sealed class VoicemailListItem(val viewType: Int) {
  object HeaderItem : VoicemailListItem(1)

  object LoadingItem : VoicemailListItem(0)

  data class MessageItem(val message: VoicemailMessage) :
      VoicemailListItem(2)

  companion object
}
