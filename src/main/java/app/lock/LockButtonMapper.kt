/*
 * Turns a LockButtonClicked source event into an OpenLockScreen effect for the same room. The
 * source must be that subtype, or the cast throws.
 */
package app.lock

import kotlin.jvm.internal.Lambda

class LockButtonMapper(val source: LockEvent) : Lambda<LockScreenAction>(0), () -> LockScreenAction {
    override fun invoke(): LockScreenAction {
        val lockButtonClicked = (source as LockEvent.LockButtonClicked)
        return LockScreenAction.OpenLockScreen(lockButtonClicked.room)
    }
}
