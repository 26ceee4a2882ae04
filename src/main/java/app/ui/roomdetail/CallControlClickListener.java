package app.ui.roomdetail;

import android.view.View;

// Click listener shared by several buttons; every click type runs the same callback.
public final class CallControlClickListener implements View.OnClickListener {
    /**
     * Any int is accepted. Values outside 0 to 5 reach the default branch, which calls the same
     * f() as every other branch.
     */
    public final w9.a_2 listener;
    public final int clickType;

    /**
     * clickType only selects a switch branch and never changes which method runs.
     */
    public CallControlClickListener(w9.a_2 listener, int clickType) {
        this.clickType = clickType;
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0:
                w9.a_2 listener = this.listener;
                listener.f();
                break;
            case 1:
                w9.a_2 listener2 = this.listener;
                listener2.f();
                break;
            case 2:
                w9.a_2 listener3 = this.listener;
                listener3.f();
                break;
            case 3:
                w9.a_2 listener4 = this.listener;
                listener4.f();
                break;
            case 4:
                w9.a_2 listener5 = this.listener;
                listener5.f();
                break;
            case 5:
                w9.a_2 listener6 = this.listener;
                listener6.f();
                break;
            default:
                w9.a_2 listener7 = this.listener;
                listener7.f();
        }
    }
}
