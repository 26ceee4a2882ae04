/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind, casting the two
 * stored objects to the types that branch expects. The choice of constructor decides which slot
 * each argument lands in, so callers must match both the kind and the argument order to the
 * branch. Kind 9 loads a bounce animation and posts a second instance with kind 10 to the main
 * looper. That instance starts the animation on five icons half a second later.
 */
package app.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.strictmode.Violation;

import checks.NullChecks;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.c_2;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.ImageDownload;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;

import device.DeviceInfo;

import java.util.Objects;

import media.TrackFormat;

import playback.PlaybackEventListener;

import ui.AnimatedViewSet;

import uk.co.prilano.horizon.R;

public final class ActionRunnable implements Runnable {
    /**
     * Kinds 0 to 9 pick a named case and every other value falls to the default branch. A kind
     * paired with objects of the wrong types fails with a ClassCastException inside run.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                String name = (String) this.payload;
                Violation violation = (Violation) this.extra;
                NullChecks.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation);
                // Logging first records the fragment name alongside the violation before the throw
                // ends this run on whatever thread posted it.
                throw violation;
            case 1:
                com.google.android.exoplayer2.audio.a_2.a_3 audioDispatcher = (com.google.android.exoplayer2.audio.a_2.a_3) this.extra;
                String audioEventName = (String) this.payload;
                com.google.android.exoplayer2.audio.a_2 audioListener = audioDispatcher.b;
                // static read kept for its class initialisation
                int audioSdkInt = DeviceInfo.sdkInt;
                audioListener.A(audioEventName);
                return;
            case 2:
                DefaultDrmSessionManager.d_2 reference = (DefaultDrmSessionManager.d_2) this.payload;
                TrackFormat format = (TrackFormat) this.extra;
                // Work happens only when the outer object's p is nonzero and the reference's n
                // flag is false; in every other case the branch returns without effect.
                if (!(reference.this$0.p == 0 || reference.n)) {
                    Looper looper = reference.this$0.t;
                    // Fails fast with a NullPointerException if the outer looper t is unset,
                    // before e is ever called.
                    Objects.requireNonNull(looper);
                    reference.m = reference.this$0.e(looper, reference.l, format, false);
                    // The reference is added to the outer collection n only after m has been
                    // assigned.
                    reference.this$0.n.add(reference);
                    return;
                }
                return;
            case 3:
                c_2.a_2 event = (c_2.a_2) this.payload;
                ((c_2) this.extra).h0(event.a, event.b);
                return;
            case 4:
                AdsMediaSource.a_2 adsEntry = (AdsMediaSource.a_2) this.payload;
                Objects.requireNonNull(adsEntry);
                throw null;
            case 5:
                PlaybackEventListener.Dispatcher playbackDispatcher = (PlaybackEventListener.Dispatcher) this.extra;
                String playbackEventName = (String) this.payload;
                PlaybackEventListener playbackListener = playbackDispatcher.listener;
                // static read kept for its class initialisation
                int playbackSdkInt = DeviceInfo.sdkInt;
                playbackListener.onEvent(playbackEventName);
                return;
            case 6:
                // Cases 6, 7 and 8 each hand payload then extra, in that order, to a static helper
                // on the payload's class.
                FirebaseMessaging.i((FirebaseMessaging) this.payload, (TaskCompletionSource) this.extra);
                return;
            case 7:
                ImageDownload.d((ImageDownload) this.payload, (TaskCompletionSource) this.extra);
                return;
            case 8:
                MemoryGaugeCollector.b((MemoryGaugeCollector) this.payload, (Timer) this.extra);
                return;
            case 9:
                Context context = (Context) this.payload;
                AnimatedViewSet animatedViewSet = (AnimatedViewSet) this.extra;
                NullChecks.checkNotNullParameter(context, "$context");
                NullChecks.checkNotNullParameter(animatedViewSet, "$this_init");
                Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.bouce_animation);
                // An Animation argument is not a String, so the first constructor runs: payload
                // becomes the view set, extra the animation, and kind 10 reaches the default
                // branch after a 500 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(animatedViewSet, loadAnimation, 10), 500);
                return;
            default:
                // Reached by kind 10 from case 9, and also by any kind not listed above.
                AnimatedViewSet animatedViewSet2 = (AnimatedViewSet) this.payload;
                Animation animation = (Animation) this.extra;
                NullChecks.checkNotNullParameter(animatedViewSet2, "$this_init");
                ((ShapeableImageView) animatedViewSet2.firstIcon.image).startAnimation(animation);
                ((ShapeableImageView) animatedViewSet2.secondIcon.image).startAnimation(animation);
                ((ShapeableImageView) animatedViewSet2.thirdIcon.image).startAnimation(animation);
                ((ShapeableImageView) animatedViewSet2.fourthIcon.image).startAnimation(animation);
                ((ShapeableImageView) animatedViewSet2.fifthIcon.image).startAnimation(animation);
                return;
        }
    }

    /**
     * Stores first as payload and second as extra.
     */
    public ActionRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.payload = first;
        this.extra = second;
    }

    /**
     * Chosen whenever the second argument's static type is String. It stores the arguments
     * swapped: the string becomes payload and first becomes extra, which is the layout cases 0, 1
     * and 5 read.
     */
    public ActionRunnable(Object first, String name, int kind) {
        this.kind = kind;
        this.extra = first;
        this.payload = name;
    }
}
