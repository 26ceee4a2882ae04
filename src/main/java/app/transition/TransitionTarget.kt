package app.transition

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * TimedTransition passes this drawable into its transition event. It may be null.
 */
interface TransitionTarget : Target {

    /**
     * The target's current drawable.
     */
    val drawable: Drawable?
}
