/*
 * Declares the single injection call that the bubble activity's component is cast to.
 */
package app.callbacks;

import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity;

public interface BubbleInjector {
    void injectBubbleActivity(BubbleActivity uiInjector);
}
