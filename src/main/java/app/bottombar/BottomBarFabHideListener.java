/*
 * Animator listener that clears the bottom app bar's f0_3 field once an animation ends.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class BottomBarFabHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarFabHideListener(
            BottomAppBar bottomAppBar
    ) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Objects.requireNonNull(this.bottomAppBar);
        Objects.requireNonNull(this.bottomAppBar);
        // Because Android calls onAnimationEnd after cancel as well, a cancelled animation also
        // clears f0_3.
        this.bottomAppBar.f0_3 = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.bottomAppBar);
    }
}
