package app.transition

import android.graphics.drawable.Drawable
import h3.a_2

/**
 * TimedTransition passes this drawable into its transition event. It may be null.
 */
interface TransitionTarget : a_2 {

    /**
     * The target's current drawable.
     */
    val drawable: Drawable?
}
