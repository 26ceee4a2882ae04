/*
 * Packs one deferred action into a Runnable: the constructor stores a target, an argument and a
 * kind, and run() switches on kind, casts target and argument to the types that branch expects,
 * and calls into them. Kinds 0 to 13 each have a branch, and every other kind falls to the default
 * branch, which recolours a row of buttons with gradients. The kind must match the objects passed
 * in, or the casts in run() throw ClassCastException.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.strictmode.Violation;

import app.ui.AnimatedViewSet;

import c6.c0_2;
import c6.n_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;

import d6.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import p4.i0_2;
import p4.l0_2;
import p4.m0_2;
import p4.s_2;
import p4.u0_2;
import p4.v_2;

import uk.co.prilano.horizon.R;

/**
 * Uses one class for many small tasks instead of a class per task, so each branch relies on the
 * caller pairing the right kind with the right objects.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); it is not checked, so any value without its own case runs the
     * button-recolouring branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        boolean playWhenReady;
        long spinnerDelay;
        // each kind runs a different deferred action on target and argument
        switch (this.kind) {
            case 0: {
                ((d0.g_2.e_2) this.target).e((Typeface) this.argument);
                return;
            }
            case 1: {
                e1.b_2.c_2 policy = (e1.b_2.c_2) this.target;
                Violation violation = (Violation) this.argument;
                // reads a static field, which initialises its class
                e1.b_2 strictModeState = e1.b_2.a;
                w.g_2.f(policy, "$policy");
                w.g_2.f(violation, "$violation");
                policy.b.a();
                return;
            }
            case 2: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                // reads a static field, which initialises its class
                int schedulerState = JobInfoSchedulerService.l;
                // With needsReschedule set to false, JobService.jobFinished reports that the job
                // is done and does not ask the system to run it again.
                service.jobFinished(params, false);
                return;
            }
            case 3: {
                s_2 player = (s_2) this.target;
                v_2.d_2 update = (v_2.d_2) this.argument;
                // Subtracts update.c from player.s and keeps the result. The rest of the update is
                // applied only when that result is exactly 0; for example, with s at 2 and c at 1
                // it becomes 1 and the branch returns early.
                int pendingOperations = player.s -= update.c;
                // The flag values are copied even when the count is not yet zero, so a later
                // update that brings the count to zero still sees them.
                if (update.d) {
                    player.t = update.e;
                    player.u = true;
                }
                if (update.f) {
                    player.v = update.g;
                }
                if (pendingOperations == 0) {
                    u0_2 timeline = update.b.a;
                    // Resets A to -1 and B to 0 only when the player's current timeline answers
                    // false to q() and the new timeline answers true.
                    if (!player.z.a.q() && timeline.q()) {
                        player.A = -1;
                        player.B = 0L;
                    }
                    if (!timeline.q()) {
                        List periods = Arrays.asList(((m0_2) timeline).i);
                        // The copy loop indexes player.l with the same index as periods, so it
                        // relies on the two lists having equal length.
                        c6.a_2.d(periods.size() == player.l.size());
                        for (int index = 0; index < periods.size(); ++index) {
                            ((s_2.a_2) player.l.get(index)).b = (u0_2) periods.get(index);
                        }
                    }
                    if (player.u) {
                        // Set when the new update's b differs from the player's current b or its d
                        // differs from player.z.s.
                        boolean discontinuity = !update.b.b.equals(player.z.b) || update.b.d != player.z.s;
                        if (discontinuity) {
                            if (!timeline.q() && !update.b.b.a()) {
                                i0_2 playbackInfo = update.b;
                                p5.f_2 periodId = playbackInfo.b;
                                long positionUs = playbackInfo.d;
                                timeline.h(periodId.a, player.k);
                                // After timeline.h fills player.k for periodId.a, the value passed
                                // on is the update's position plus player.k.e.
                                spinnerDelay = positionUs + player.k.e;
                            } else {
                                spinnerDelay = update.b.d;
                            }
                        } else {
                            // With no discontinuity, a fixed constant is passed instead of a
                            // position.
                            spinnerDelay = -9223372036854775807L;
                        }
                        // u is cleared before player.B runs, so the next update takes this path
                        // only if its own d flag sets u again.
                        player.u = false;
                        player.B(update.b, 1, player.v, false, discontinuity, player.t, spinnerDelay, -1);
                        return;
                    }
                    // When u was never set, player.B receives false in the discontinuity slot
                    // together with the same fixed constant.
                    spinnerDelay = -9223372036854775807L;
                    playWhenReady = false;
                    player.u = false;
                    player.B(update.b, 1, player.v, false, playWhenReady, player.t, spinnerDelay, -1);
                    return;
                }
                return;
            }
            case 4: {
                v_2 internal = (v_2) this.target;
                l0_2 message = (l0_2) this.argument;
                Objects.requireNonNull(internal);
                // run() cannot throw a checked exception, so an ExoPlaybackException is logged and
                // then rethrown wrapped in a RuntimeException.
                try {
                    internal.b(message);
                    return;
                }
                catch (ExoPlaybackException exception) {
                    n_2.b("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                    throw new RuntimeException(exception);
                }
            }
            case 5: {
                com.google.android.exoplayer2.audio.a_2.a_3 dispatcher = (com.google.android.exoplayer2.audio.a_2.a_3) this.target;
                s4.d_2 counters = (s4.d_2) this.argument;
                com.google.android.exoplayer2.audio.a_2 listener = dispatcher.b;
                // reads a static field, which initialises its class
                int utilState = c0_2.a;
                // Passes the argument on to dispatcher.b's C method; branches 6 and 11 follow the
                // same shape with U and r.
                listener.C(counters);
                return;
            }
            case 6: {
                com.google.android.exoplayer2.audio.a_2.a_3 dispatcher = (com.google.android.exoplayer2.audio.a_2.a_3) this.target;
                Exception error = (Exception) this.argument;
                com.google.android.exoplayer2.audio.a_2 listener = dispatcher.b;
                // reads a static field, which initialises its class
                int utilState = c0_2.a;
                listener.U(error);
                return;
            }
            case 7: {
                com.google.android.exoplayer2.drm.c_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.c_2.a_2) this.target;
                ((com.google.android.exoplayer2.drm.c_2) this.argument).T(dispatcher.a, dispatcher.b);
                return;
            }
            case 8: {
                g5.f_2 gate = (g5.f_2) this.target;
                Runnable task = (Runnable) this.argument;
                // The whole check runs while holding gate.a, so concurrent tasks on the same gate
                // cannot decrement k in between.
                synchronized (gate.a) {
                    if (!gate.l) {
                        // Only when l is false is k decremented: reaching exactly 0 calls a() and
                        // then runs the task, and dropping below 0 reports an
                        // IllegalStateException to b. For example, with k at 2 the first call does
                        // nothing, the second runs the task and a third reports an error.
                        long remaining = gate.k -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                gate.b(new IllegalStateException());
                            } else {
                                gate.a();
                                try {
                                    task.run();
                                }
                                catch (IllegalStateException exception) {
                                    // Errors from the task go to gate.b, and a
                                    // non-IllegalStateException is first wrapped in one.
                                    gate.b(exception);
                                }
                                catch (Exception exception) {
                                    gate.b(new IllegalStateException(exception));
                                }
                            }
                        }
                    }
                    return;
                }
            }
            case 9: {
                com.google.android.exoplayer2.source.m_2 period = (com.google.android.exoplayer2.source.m_2) this.target;
                v4.v_2 seekMap = (v4.v_2) this.argument;
                // J takes the seek map only when C is null; otherwise it gets a new v4.v_2.b_2
                // built with the fixed constant.
                period.J = period.C == null ? seekMap : new v4.v_2.b_2(-9223372036854775807L);
                period.K = seekMap.getDurationUs();
                // Marked live only when Q is -1 and the seek map's duration equals that same
                // constant; M then becomes 7, otherwise 1.
                boolean isLive = period.Q == -1L && seekMap.getDurationUs() == -9223372036854775807L;
                period.L = isLive;
                period.M = isLive ? 7 : 1;
                com.google.android.exoplayer2.source.m_2.b_2 listener = period.r;
                long durationUs = period.K;
                boolean seekable = seekMap.b();
                boolean live = period.L;
                ((com.google.android.exoplayer2.source.n_2) listener).v(durationUs, seekable, live);
                if (!period.G) {
                    period.y();
                }
                return;
            }
            case 10: {
                b9.e_2.c(this.target);
                throw null;
            }
            case 11: {
                o_2.a_2 dispatcher = (o_2.a_2) this.target;
                s4.d_2 counters = (s4.d_2) this.argument;
                o_2 listener = dispatcher.b;
                // reads a static field, which initialises its class
                int utilState = c0_2.a;
                listener.r(counters);
                return;
            }
            case 12: {
                // Both gauge branches just hand the timer to the collector's static a method.
                CpuGaugeCollector.a((CpuGaugeCollector) this.target, (Timer) this.argument);
                return;
            }
            case 13: {
                MemoryGaugeCollector.a((MemoryGaugeCollector) this.target, (Timer) this.argument);
                return;
            }
            default: {
                AnimatedViewSet buttons = (AnimatedViewSet) this.target;
                Context context = (Context) this.argument;
                w.g_2.f(buttons, "$this_setSmallButtonState");
                w.g_2.f(context, "$context");
                // Collects the root of each of the five buttons whose visibility is 0
                // (View.VISIBLE), in fixed order: call, mobile, chat, room, email.
                ArrayList<View> visibleButtons = new ArrayList<View>();
                View callRoot = buttons.buttonCall.getRoot();
                w.g_2.e(callRoot, "buttonCall.root");
                if (callRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonCall.getRoot();
                    w.g_2.e(layout, "buttonCall.root");
                    visibleButtons.add(layout);
                }
                View mobileRoot = buttons.buttonMobile.getRoot();
                w.g_2.e(mobileRoot, "buttonMobile.root");
                if (mobileRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonMobile.getRoot();
                    w.g_2.e(layout, "buttonMobile.root");
                    visibleButtons.add(layout);
                }
                View chatRoot = buttons.buttonChat.getRoot();
                w.g_2.e(chatRoot, "buttonChat.root");
                if (chatRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonChat.getRoot();
                    w.g_2.e(layout, "buttonChat.root");
                    visibleButtons.add(layout);
                }
                View roomRoot = buttons.buttonRoom.getRoot();
                w.g_2.e(roomRoot, "buttonRoom.root");
                if (roomRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonRoom.getRoot();
                    w.g_2.e(layout, "buttonRoom.root");
                    visibleButtons.add(layout);
                }
                View emailRoot = buttons.buttonEmail.getRoot();
                w.g_2.e(emailRoot, "buttonEmail.root");
                if (emailRoot.getVisibility() == 0) {
                    ConstraintLayout layout = buttons.buttonEmail.getRoot();
                    w.g_2.e(layout, "buttonEmail.root");
                    visibleButtons.add(layout);
                }
                for (View buttonView : visibleButtons) {
                    View button = buttonView.findViewById(R.id.button_button);
                    w.g_2.e(button, "it.findViewById<Shapeabl\u2026View>(R.id.button_button)");
                    // startView and endView come from m9.n_2.Q and X over the visible list, and
                    // the colour span is measured between them.
                    View startView = (View) m9.n_2.Q(visibleButtons);
                    View endView = (View) m9.n_2.X(visibleButtons);
                    w.g_2.f(startView, "startView");
                    w.g_2.f(endView, "endView");
                    // Inner buttons with visibility 8 (View.GONE) keep their current background.
                    if (button.getVisibility() == 8) continue;
                    int[] startLocation = new int[2];
                    startView.getLocationOnScreen(startLocation);
                    int startX = startLocation[0];
                    int[] endLocation = new int[2];
                    endView.getLocationOnScreen(endLocation);
                    int endX = endLocation[0];
                    // The span runs from startView's screen x to endView's right edge; for
                    // example, start at 0 and an end view at 600 with width 100 give 700. If the
                    // span is 0, the double division below gives infinity or NaN rather than
                    // throwing.
                    int totalWidth = endView.getWidth() + endX - startX;
                    int[] buttonLocation = new int[2];
                    button.getLocationOnScreen(buttonLocation);
                    int buttonStart = buttonLocation[0];
                    // reads a static field, which initialises its class
                    Object colorState = b0.a_2.a;
                    int startColor = b0.a_2.d_2.a(context, R.color.magenta3);
                    int endColor = b0.a_2.d_2.a(context, R.color.magenta2);
                    double width = totalWidth;
                    int buttonEnd = button.getWidth() + buttonStart;
                    // The fractions are the button's screen x and right edge over the span; with a
                    // span of 700 and a button at 350 with width 70 they are 0.5 and 0.6, passed
                    // to e0.a_2.b together with the two colours.
                    int leftColor = e0.a_2.b(startColor, endColor, (float) (buttonStart / width));
                    int rightColor = e0.a_2.b(startColor, endColor, (float) (buttonEnd / width));
                    // Replaces the inner button's background with a left-to-right gradient between
                    // the two computed colours.
                    button.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{leftColor, rightColor}));
                }
                return;
            }
        }
    }

    /**
     * The parameter order is target, argument, kind, unlike the field order, so callers must pass
     * kind last.
     */
    public TaskRunner(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
