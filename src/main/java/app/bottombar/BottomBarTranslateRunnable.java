/*
 * Runnable that sets an ActionMenuView's X translation from BottomAppBar.B. The menu animator
 * listener runs it at once or posts it to the menu view.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarTranslateRunnable implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean animate;

    public BottomBarTranslateRunnable(
            BottomAppBar bottomAppBar,
            ActionMenuView menuView,
            int position,
            boolean animate
    ) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // B is given the menu view, the position and the animate flag, and its float result
        // becomes the translation directly.
        this.menuView.setTranslationX(bottomAppBar.B(
                this.menuView,
                this.position,
                this.animate
        ));
    }
}
