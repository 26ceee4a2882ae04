/*
 * Immutable incoming-call header state holding the nullable call event, display name, contact and
 * visibility flags.
 */
package ui.state

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

data class IncomingCallHeaderState(
    val callIncoming: CallIncoming? = null,
    val isVisible: Boolean = false,
    val name: String = "",
    val isAvatarVisible: Boolean = false,
    val contact: Contact? = null
)
