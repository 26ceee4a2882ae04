/*
 * Animator listener that clears the bottom app bar's e0 field when an animation ends.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class BottomBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarEndListener(
            BottomAppBar bottomAppBar
    ) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Throws NullPointerException if the listener was built with a null bar.
        Objects.requireNonNull(this.bottomAppBar);
        // Android also calls onAnimationEnd after a cancel, so e0 is cleared in that case too.
        this.bottomAppBar.e0 = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.bottomAppBar);
    }
}
