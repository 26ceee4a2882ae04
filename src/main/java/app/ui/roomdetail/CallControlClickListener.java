/*
 * Adapts a Kotlin no-argument function to View.OnClickListener, storing an integer click type
 * alongside it.
 */
package app.ui.roomdetail;

import android.view.View;
import kotlin.jvm.functions.Function0;

// Click listener shared by several buttons; every click type runs the same callback.
public final class CallControlClickListener implements View.OnClickListener {
    public final Function0 listener;
    /**
     * Any value is accepted; values outside 0 to 5 fall to the default branch, which does the same
     * as the others.
     */
    public final int clickType;

    public CallControlClickListener(Function0 listener, int clickType) {
        this.clickType = clickType;
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        // The clicked View is ignored and the result of invoke is discarded; a null listener fails
        // here with NullPointerException, not at construction.
        switch (clickType) {
            case 0:
                Function0 listener = this.listener;
                listener.invoke();
                break;
            case 1:
                Function0 listener2 = this.listener;
                listener2.invoke();
                break;
            case 2:
                Function0 listener3 = this.listener;
                listener3.invoke();
                break;
            case 3:
                Function0 listener4 = this.listener;
                listener4.invoke();
                break;
            case 4:
                Function0 listener5 = this.listener;
                listener5.invoke();
                break;
            case 5:
                Function0 listener6 = this.listener;
                listener6.invoke();
                break;
            default:
                Function0 listener7 = this.listener;
                listener7.invoke();
        }
    }
}
