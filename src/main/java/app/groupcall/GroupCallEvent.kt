/*
 * Defines three ViewEffect objects that carry no data, one of them a no-op.
 */
package app.groupcall

import app.udf.ViewEffect

sealed class GroupCallEvent : ViewEffect {

    object NoOpEvent : GroupCallEvent()
    object ConferenceUrlNotFound : GroupCallEvent()
    object CallsNotFound : GroupCallEvent()
}
