/*
 * One completion listener class serves two jobs, chosen by kind. Kind 0 logs whether Firebase
 * experiments were obtained. Any other kind logs whether the FCM token was deleted and then asks
 * FirebaseMessaging for a token again. The two shared instances fix kind at 0 and 1, and they log
 * under the tags FirebaseConfigProvider and LogOutUseCase.
 */
package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class FirebaseTaskListener implements OnCompleteListener {
    public static final FirebaseTaskListener experimentsListener = new FirebaseTaskListener(0);
    public static final FirebaseTaskListener fcmDeleteListener = new FirebaseTaskListener(1);
    public final int kind;

    public FirebaseTaskListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onComplete(Task task) {
        // Any kind other than 0 reaches the default branch, so a kind of 5 behaves like 1.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Timber.Forest logTree = Timber.Forest;
                    logTree.tag("FirebaseConfigProvider");
                    logTree.i("Successfully obtained experiments");
                    return;
                }
                Timber.Forest logTree2 = Timber.Forest;
                logTree2.tag("FirebaseConfigProvider");
                // A failure here is logged at info level, the same as success, and without the
                // task's exception.
                logTree2.i("Failed to obtain experiments");
                return;
            default:
                Intrinsics.checkNotNullParameter(task, "it");
                if (task.isSuccessful()) {
                    Timber.Forest logTree3 = Timber.Forest;
                    logTree3.tag("LogOutUseCase");
                    logTree3.d("FCM token deleted");
                } else {
                    Timber.Forest logTree4 = Timber.Forest;
                    logTree4.tag("LogOutUseCase");
                    logTree4.e(task.getException(), "Unable to delete FCM token");
                }
                // Runs whether or not deletion succeeded; the returned Task is not observed here.
                FirebaseMessaging.getInstance().getToken();
                return;
        }
    }
}
