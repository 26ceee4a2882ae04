package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Places the FAB horizontally at the offset that C returns for position, then hands m a further
 * callback along with true.
 */
public final class BottomBarFabTranslator extends FloatingActionButton.a_2 {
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
    public final void a(FloatingActionButton floatingActionButton) {
        // The translation is applied before m runs, so the FAB already sits at its new X when m is
        // called.
        floatingActionButton.setTranslationX(this.bottomAppBar.C(this.position));

        floatingActionButton.m(
                new FloatingActionButton.a_2() {
                    @Override
                    public final void b() {
                        BottomAppBar bottomAppBar = BottomBarFabTranslator.this.bottomAppBar;
                        int i = BottomAppBar.m0;
                        Objects.requireNonNull(bottomAppBar);
                    }
                },
                true
        );
    }
}
