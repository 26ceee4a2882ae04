package app.debug

import android.view.View

/** The debug screen's force-crash button: throws, so the crash reporting can be seen at work. */
class CrashTestClickListener private constructor() : View.OnClickListener {
    override fun onClick(view: View) {
        throw RuntimeException("Test crash")
    }

    companion object {
        @JvmField
        val instance = CrashTestClickListener()
    }
}
