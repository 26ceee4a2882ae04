/*
 * Wraps a presence handler as a function object that forwards each status unchanged.
 */
package app.profile

import app.call.model.Presence

internal class StatusCallback(
    private val onSelected: (Presence) -> Unit,
) : (Presence) -> Unit {
    override fun invoke(status: Presence) = onSelected(status)
}
