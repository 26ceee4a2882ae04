/*
 * State update that turns on the max-calls warning; nothing in this file clears it.
 */
package ongoingcall

import app.call.ui.CallScreenState

object SetMaxCallsWarning {
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        copy(showMaxCallsWarning = true)
    }
}
