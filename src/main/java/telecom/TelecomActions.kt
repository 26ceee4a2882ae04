/*
 * Defines intent action strings naming call operations such as answer, reject, hang up, hold,
 * mute, audio switching and id updates. Each is prefixed with the app's package and a telecom
 * action path.
 */
package telecom

object TelecomActions {

    const val LOCAL_ANSWER = "uk.co.prilano.horizon.telecom.action.LOCAL_ANSWER"
    const val LOCAL_HANGUP = "uk.co.prilano.horizon.telecom.action.LOCAL_HANGUP"
    const val LOCAL_REJECT = "uk.co.prilano.horizon.telecom.action.LOCAL_REJECT"

    const val REMOTE_ANSWER = "uk.co.prilano.horizon.telecom.action.REMOTE_ANSWER"
    const val REMOTE_HANGUP = "uk.co.prilano.horizon.telecom.action.REMOTE_HANGUP"
    const val REMOTE_REJECT = "uk.co.prilano.horizon.telecom.action.REMOTE_REJECT"
    const val REMOTE_ANSWER_ELSEWHERE = "uk.co.prilano.horizon.telecom.action.REMOTE_ANSWER_ELSEWHERE"

    const val INCOMING_CALL = "uk.co.prilano.horizon.telecom.action.INCOMING_CALL"
    const val RINGER = "uk.co.prilano.horizon.telecom.action.RINGER"

    const val CALL_MUTE = "uk.co.prilano.horizon.telecom.action.CALL_MUTE"
    const val CALL_UNMUTE = "uk.co.prilano.horizon.telecom.action.CALL_UNMUTE"

    const val CALL_ON_HOLD = "uk.co.prilano.horizon.telecom.action.CALL_ON_HOLD"
    const val CALL_UNHOLD = "uk.co.prilano.horizon.telecom.action.CALL_UNHOLD"

    const val SWITCH_AUDIO_DEVICE = "uk.co.prilano.horizon.telecom.action.SWITCH_AUDIO_DEVICE"

    const val UPDATE_ID = "uk.co.prilano.horizon.telecom.action.UPDATE_ID"

    /**
     * Lists all fifteen action constants above, in an order different from their declarations; a
     * new action must be added here as well for code that iterates this list to see it.
     */
    val ACTIONS = listOf(
        INCOMING_CALL,
        RINGER,
        LOCAL_ANSWER,
        REMOTE_ANSWER,
        LOCAL_REJECT,
        REMOTE_REJECT,
        LOCAL_HANGUP,
        REMOTE_HANGUP,
        UPDATE_ID,
        CALL_ON_HOLD,
        CALL_UNHOLD,
        REMOTE_ANSWER_ELSEWHERE,
        SWITCH_AUDIO_DEVICE,
        CALL_MUTE,
        CALL_UNMUTE,
    )
}
