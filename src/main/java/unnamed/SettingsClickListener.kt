package unnamed

import android.view.View

/**
 * Runs action on each click. type tells which screen's button it serves (the call history's
 * voicemail button passes 6); every type runs its action the same way.
 */
class SettingsClickListener(
    private val action: () -> Unit,
    private val type: Int,
) : View.OnClickListener {
    /** A listener for a button that needs no type. */
    constructor(action: () -> Unit) : this(action, 0)

    override fun onClick(view: View) {
        action()
    }
}
