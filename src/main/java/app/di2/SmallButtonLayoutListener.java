/*
 * Each call to onGlobalLayout posts a new task built from the stored animated view set and context
 * instead of running it inline, and the listener keeps no other state.
 */
package app.di2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import app.animation.AnimatedViewSet;
import app.tasks.TaskRunner;

import kotlin.jvm.internal.Intrinsics;

public final class SmallButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final AnimatedViewSet smallButtonState;

    @Override
    public final void onGlobalLayout() {
        AnimatedViewSet animatedViewSet = this.smallButtonState;
        Context context = this.context;
        // These checks throw before anything is posted, so a null passed to the constructor shows
        // up on the first layout pass and not inside the delayed task.
        Intrinsics.checkNotNullParameter(animatedViewSet, "$this_setSmallButtonState");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Runs the update on the main thread 100 ms after layout
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(animatedViewSet, context, 14), 100L);
    }

    public SmallButtonLayoutListener(AnimatedViewSet smallButtonState, Context context) {
        this.smallButtonState = smallButtonState;
        this.context = context;
    }
}
