package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import app.ui.AnimatedViewSet;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import uk.co.prilano.horizon.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several deferred actions on target and argument, chosen by kind: cases 0 and 2 each
 * cast the pair to their own types, and any other kind falls to the default branch.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * A kind paired with objects of other types fails with ClassCastException at the casts.
     */
    @Override
    public final void run() {
        // each kind runs a different deferred action on target and argument
        switch (this.kind) {
            case 0: {
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            case 2: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                // false tells the JobScheduler the job need not be rescheduled.
                service.jobFinished(params, false);
                return;
            }
            default: {
                AnimatedViewSet buttons = (AnimatedViewSet) this.target;
                Context context = (Context) this.argument;
                Intrinsics.checkNotNullParameter(buttons, "$this_setSmallButtonState");
                Intrinsics.checkNotNullParameter(context, "$context");
                // Only VISIBLE (0) roots are collected, in the order call, mobile, chat, room,
                // email. The first and last of these bound the gradient span. With no visible
                // buttons the loop does nothing.
                ArrayList<View> visibleButtons = new ArrayList<View>();
                View callRoot = buttons.buttonCall.getRoot();
                Intrinsics.areEqual(callRoot, "buttonCall.root");
                if (callRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonCall.getRoot();
                    Intrinsics.areEqual(layout, "buttonCall.root");
                    visibleButtons.add(layout);
                }
                View mobileRoot = buttons.buttonMobile.getRoot();
                Intrinsics.areEqual(mobileRoot, "buttonMobile.root");
                if (mobileRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonMobile.getRoot();
                    Intrinsics.areEqual(layout, "buttonMobile.root");
                    visibleButtons.add(layout);
                }
                View chatRoot = buttons.buttonChat.getRoot();
                Intrinsics.areEqual(chatRoot, "buttonChat.root");
                if (chatRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonChat.getRoot();
                    Intrinsics.areEqual(layout, "buttonChat.root");
                    visibleButtons.add(layout);
                }
                View roomRoot = buttons.buttonRoom.getRoot();
                Intrinsics.areEqual(roomRoot, "buttonRoom.root");
                if (roomRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonRoom.getRoot();
                    Intrinsics.areEqual(layout, "buttonRoom.root");
                    visibleButtons.add(layout);
                }
                View emailRoot = buttons.buttonEmail.getRoot();
                Intrinsics.areEqual(emailRoot, "buttonEmail.root");
                if (emailRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonEmail.getRoot();
                    Intrinsics.areEqual(layout, "buttonEmail.root");
                    visibleButtons.add(layout);
                }
                for (View buttonView : visibleButtons) {
                    View button = buttonView.findViewById(R.id.button_button);
                    Intrinsics.areEqual(button, "it.findViewById<Shapeabl\u2026View>(R.id.button_button)");
                    View startView = (View) CollectionsKt.first(visibleButtons);
                    View endView = (View) CollectionsKt.last(visibleButtons);
                    Intrinsics.checkNotNullParameter(startView, "startView");
                    Intrinsics.checkNotNullParameter(endView, "endView");
                    // Buttons that are GONE (8) keep their current background.
                    if (button.getVisibility() == 8) continue;
                    int[] startLocation = new int[2];
                    startView.getLocationOnScreen(startLocation);
                    int startX = startLocation[0];
                    int[] endLocation = new int[2];
                    endView.getLocationOnScreen(endLocation);
                    int endX = endLocation[0];
                    // Span width from startView's left edge to endView's right edge. For example,
                    // start at x=0 and end at x=300 with width 100 give 400.
                    int totalWidth = endView.getWidth() + endX - startX;
                    int[] buttonLocation = new int[2];
                    button.getLocationOnScreen(buttonLocation);
                    int buttonStart = buttonLocation[0];
                    int startColor = ContextCompat.getColor(context, R.color.magenta3);
                    int endColor = ContextCompat.getColor(context, R.color.magenta2);
                    double width = totalWidth;
                    int buttonEnd = button.getWidth() + buttonStart;
                    // Each button's edges are divided by the span width to get blend fractions
                    // between magenta3 and magenta2. In the span above, a button at x=100 with
                    // width 100 gets 0.25 and 0.5.
                    int leftColor = ColorUtils.blendARGB(startColor, endColor, (float) (buttonStart / width));
                    int rightColor = ColorUtils.blendARGB(startColor, endColor, (float) (buttonEnd / width));
                    button.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{leftColor, rightColor}));
                }
                return;
            }
        }
    }

    /**
     * The parameter order is target, argument, kind, which differs from the field order.
     */
    public TaskRunner(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
