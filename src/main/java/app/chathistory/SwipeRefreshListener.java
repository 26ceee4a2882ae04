/*
 * SwipeRefreshLayout listener that forwards each pull-to-refresh to a Kotlin Function0 callback.
 */
package app.chathistory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int variant;
    public final Function0 onSwipeToRefresh;

    public SwipeRefreshListener(
            Function0 onSwipeToRefresh,
            int variant
    ) {
        this.variant = variant;
        this.onSwipeToRefresh = onSwipeToRefresh;
    }

    @Override
    public final void onRefresh() {
        // Both branches invoke onSwipeToRefresh, so every variant value behaves the same. A null
        // callback throws NullPointerException only when a refresh happens.
        switch (variant) {
            case 0:
                {
                    Function0 onSwipeToRefresh = this.onSwipeToRefresh;
                    onSwipeToRefresh.invoke();
                    return;
                }
            default:
                {
                    Function0 onSwipeToRefresh = this.onSwipeToRefresh;
                    onSwipeToRefresh.invoke();
                    return;
                }
        }
    }
}
