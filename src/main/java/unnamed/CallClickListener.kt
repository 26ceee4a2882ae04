package unnamed

import android.view.View

/**
 * Runs action on each click (the add-participant start-call sheet's start-call button).
 */
class CallClickListener(
    private val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
