package app.groupcall

import app.udf.ViewEffect

/**
 * One-shot effects for the group call screen; the only variant carries no data.
 */
internal sealed class GroupCallEvent : ViewEffect {

    object NoOpEvent : GroupCallEvent()
}
