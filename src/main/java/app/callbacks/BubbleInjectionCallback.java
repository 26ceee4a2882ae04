package app.callbacks;

import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity;

public final class BubbleInjectionCallback implements b.b_2 {
    public final BubbleActivityBase bubbleActivity;

    public BubbleInjectionCallback(BubbleActivityBase activity) {
        this.bubbleActivity = activity;
    }

    /**
     * The flag is set before injecting, so repeated calls inject at most once.
     */
    @Override public final void a() {
        if (!(bubbleActivity.injected)) {
            bubbleActivity.injected = true;
            ((BubbleInjector) bubbleActivity.b()).injectBubbleActivity((BubbleActivity) bubbleActivity);
        }
    }
}
