/*
 * Presence view effects: a dismissal, or a message given by string resource id.
 */
package app.presence

import androidx.annotation.StringRes
import app.udf.ViewEffect

sealed class PresenceEffect : ViewEffect {

    object Dismissed : PresenceEffect()
    data class ShowMessage(@StringRes val message: Int) : PresenceEffect()
}
