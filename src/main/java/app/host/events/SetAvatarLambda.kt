/*
 * State reducer that copies MainState with avatarUri replaced by the Uri captured at construction.
 */
package app.host.events

import android.net.Uri
import app.navigation4.MainState

class SetAvatarLambda(private val avatarUri: Uri) : (MainState) -> MainState {
    override fun invoke(state: MainState): MainState {
        return state.copy(avatarUri = avatarUri)
    }
}
