/*
 * Adapts a Kotlin no-argument function to SwipeRefreshLayout's refresh callback, running the
 * function each time a refresh is triggered.
 */
package app.callhistory.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.jvm.functions.Function0;

/**
 * Both branches call invoke() on the same action, so type currently makes no difference to behaviour.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int type;
    public final Function0 refreshAction;

    /**
     * The action is invoked without a null check, so passing null makes onRefresh throw; whatever
     * the function returns is discarded.
     */
    public SwipeRefreshListener(Function0 onSwipeToRefresh, int type) {
        this.type = type;
        this.refreshAction = onSwipeToRefresh;
    }

    @Override
    public final void onRefresh() {
        switch (this.type) {
            case 0: {
                Function0 action = this.refreshAction;
                action.invoke();
                return;
            }
            default: {
                Function0 action = this.refreshAction;
                action.invoke();
                return;
            }
        }
    }
}
