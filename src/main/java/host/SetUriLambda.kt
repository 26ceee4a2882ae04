package host

import android.net.Uri
import app.navigation4.MainState

/**
 * Keeps a deep link until the host handles it; ResetStateUpdate clears it.
 */
class SetUriLambda(private val uri: Uri) : (MainState) -> MainState {
    override fun invoke(state: MainState): MainState {
        return state.copy(deepLinkRequestedUri = uri)
    }
}
