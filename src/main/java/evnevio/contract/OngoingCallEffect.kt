/*
 * Lists the one-off effects the ongoing call screen can emit as a sealed ViewEffect hierarchy.
 * Objects stand for navigation signals with no data. Data classes carry a number, a link, an
 * outgoing call request, or a group together with the current user's membership flag.
 */
package evnevio.contract

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Group

sealed class OngoingCallEffect : ViewEffect {
    object NavigateBackEffect : OngoingCallEffect()
    object CloseScreenEffect : OngoingCallEffect()
    data class ShowMessageEffect(val message: Int) : OngoingCallEffect()

    /**
     * Like the other overrides here, this uses a shorter label than the class name in its printed
     * form.
     */
    data class OpenWebViewEffect(val link: String) : OngoingCallEffect() {
        override fun toString() = "OpenWebView(link=$link)"
    }

    data class OpenCallOptionsEffect(
        val outgoingCallRequest: OutgoingCallRequest,
    ) : OngoingCallEffect() {
        override fun toString() = "OpenCallOptions(outgoingCallRequest=$outgoingCallRequest)"
    }

    data class OpenGroupInfoEffect(
        val group: Group,
        val isCurrentMember: Boolean,
    ) : OngoingCallEffect() {
        override fun toString(): String =
            "OpenGroupInfoScreen(group=$group, isCurrentMember=$isCurrentMember)"
    }
}
