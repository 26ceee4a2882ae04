/*
 * Immutable ongoing-call header state: visibility flags, nullable name and contact, mute and hold
 * flags, and an integer audio device type.
 */
package ui.state

import uk.co.prilano.horizon.domain.entities.core.Contact

data class OngoingCallHeaderState(
    val isVisible: Boolean = false,
    val isBadQualityCallHeaderVisible: Boolean = false,
    val isAvatarVisible: Boolean = false,
    val isAvatarImageVisible: Boolean = false,
    val name: String? = null,
    val isMuteEnabled: Boolean = false,
    val isOnHold: Boolean = false,
    val audioDeviceType: Int = 2,
    val contact: Contact? = null
)
