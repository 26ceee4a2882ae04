/*
 * Listener that injects a BubbleActivityBase the first time its context becomes available, by
 * casting the activity's component to BubbleInjector.
 */
package app.callbacks;

import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class BubbleInjectionCallback implements OnContextAvailableListener {
    public final BubbleActivityBase bubbleActivity;

    public BubbleInjectionCallback(BubbleActivityBase activity) {
        this.bubbleActivity = activity;
    }

    @Override public final void onContextAvailable(Context context) {
        // The flag is set before injecting, so a later callback on the same activity does nothing;
        // the cast to BubbleActivity fails for any other subclass.
        if (!(bubbleActivity.injected)) {
            bubbleActivity.injected = true;
            ((BubbleInjector) bubbleActivity.generatedComponent()).injectBubbleActivity((BubbleActivity) bubbleActivity);
        }
    }
}
