package app.callhistory.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Both branches call f() on the same action, so type currently makes no difference to behaviour.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.h_2 {
    public final int type;
    public final w9.a_2 refreshAction;

    public SwipeRefreshListener(w9.a_2 onSwipeToRefresh, int type) {
        this.type = type;
        this.refreshAction = onSwipeToRefresh;
    }

    @Override
    public final void a() {
        switch (this.type) {
            case 0: {
                w9.a_2 action = this.refreshAction;
                action.f();
                return;
            }
            default: {
                w9.a_2 action = this.refreshAction;
                action.f();
                return;
            }
        }
    }
}
