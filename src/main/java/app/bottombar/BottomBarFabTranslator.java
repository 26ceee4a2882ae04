package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Places the FAB horizontally at the offset that C returns for position, then shows it again with
 * a further callback.
 */
public final class BottomBarFabTranslator extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bottomAppBar;
    public final int position;

    public BottomBarFabTranslator(
            BottomAppBar bottomAppBar,
            int position
    ) {
        this.bottomAppBar = bottomAppBar;
        this.position = position;
    }

    @Override
    public final void onHidden(FloatingActionButton floatingActionButton) {
        // The translation is applied before show runs, so the FAB already sits at its new X when it
        // is shown.
        floatingActionButton.setTranslationX(this.bottomAppBar.C(this.position));

        floatingActionButton.show(
                new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public final void onShown(FloatingActionButton shownButton) {
                        BottomAppBar bottomAppBar = BottomBarFabTranslator.this.bottomAppBar;
                        Objects.requireNonNull(bottomAppBar);
                    }
                }
        );
    }
}
