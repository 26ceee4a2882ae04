package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

/**
 * The kind chooses the behaviour: 0 logs the experiments fetch, and 1 or any other value handles
 * FCM token deletion.
 */
public final class FirebaseTaskListener implements OnCompleteListener {
    public static final FirebaseTaskListener experimentsListener = new FirebaseTaskListener(0);
    public static final FirebaseTaskListener fcmDeleteListener = new FirebaseTaskListener(1);
    public final int kind;

    public FirebaseTaskListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Logger2.LogTree logTree = Logger2.tree;
                    logTree.tag("FirebaseConfigProvider");
                    logTree.info("Successfully obtained experiments");
                    return;
                }
                Logger2.LogTree logTree2 = Logger2.tree;
                logTree2.tag("FirebaseConfigProvider");
                // A failed experiments fetch is logged at info level, the same as success.
                logTree2.info("Failed to obtain experiments");
                return;
            default:
                // The parameter name in the null-check message differs from the other branch.
                Intrinsics.checkNotNullParameter(task, "it");
                if (task.isSuccessful()) {
                    Logger2.LogTree logTree3 = Logger2.tree;
                    logTree3.tag("LogOutUseCase");
                    logTree3.debug("FCM token deleted");
                } else {
                    Logger2.LogTree logTree4 = Logger2.tree;
                    logTree4.tag("LogOutUseCase");
                    // Attaches the task's exception to the log entry.
                    logTree4.error(task.getException(), "Unable to delete FCM token");
                }
                // Requests a new token whether or not the deletion succeeded; the result is not
                // observed here.
                FirebaseMessaging.getInstance().getToken();
                return;
        }
    }
}
