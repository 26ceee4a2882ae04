/*
 * Defines three singleton call events as view effects: hangup, answer and decline.
 */
package app.events.call

import app.udf.ViewEffect

sealed class CallEvent : ViewEffect {
    object HangupEvent: CallEvent()
    object AnswerEvent: CallEvent()
    object DeclineEvent: CallEvent()
}
