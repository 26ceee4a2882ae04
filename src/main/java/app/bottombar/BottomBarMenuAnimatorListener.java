/*
 * Listener for a menu animation. When the animation ends without being cancelled, it applies any
 * pending menu resource stored in the bar's j0 field. It then positions the ActionMenuView through
 * BottomBarTranslateRunnable, either at once or after a post.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class BottomBarMenuAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int menuPosition;
    public final boolean animate;

    /**
     * Android calls onAnimationEnd even after onAnimationCancel, so this flag is what stops the
     * end work for a cancelled animation.
     */
    public boolean cancelled;

    public BottomBarMenuAnimatorListener(
            BottomAppBar bottomAppBar,
            ActionMenuView menuView,
            int menuPosition,
            boolean animate
    ) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.menuPosition = menuPosition;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            BottomAppBar bottomAppBar = this.bottomAppBar;
            // A j0 of 0 means nothing is pending, and the menu is then left untouched.
            int pendingMenuRes = bottomAppBar.j0;
            boolean menuReinflated = pendingMenuRes != 0;
            if (pendingMenuRes != 0) {
                // j0 is reset before the menu is cleared and p is called, so a later end callback
                // will not reapply the same resource.
                bottomAppBar.j0 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.p(pendingMenuRes);
            }
            BottomAppBar appBar = this.bottomAppBar;
            Objects.requireNonNull(appBar);
            // The runnable carries the same menu view, position and animate flag that this
            // listener was built with.
            BottomBarTranslateRunnable translateRunnable = new BottomBarTranslateRunnable(
                    appBar,
                    menuView,
                    menuPosition,
                    animate
            );
            // A freshly inflated menu is positioned after its next layout pass
            if (menuReinflated) {
                menuView.post(translateRunnable);
            } else {
                translateRunnable.run();
            }
        }
    }
}
