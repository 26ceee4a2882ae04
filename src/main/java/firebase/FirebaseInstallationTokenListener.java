package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

/**
 * Logs only the outcome of an installation-token request.
 */
public final class FirebaseInstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {
    /**
     * Holds no state, so one shared instance serves every request.
     */
    public static final FirebaseInstallationTokenListener instance = new FirebaseInstallationTokenListener();

    @Override
    public final void onComplete(Task<InstallationTokenResult> task) {
        // Throws if the task is null.
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Logger2.LogTree logTree = Logger2.tree;
            logTree.tag("FirebaseConfigProvider");
            // getResult is read only after success, since on a failed task it throws.
            InstallationTokenResult result = task.getResult();
            // The token is a credential, so only whether one arrived is logged
            logTree.info(result != null ? "Installation auth token received" : "Installation auth token: null");
        } else {
            Logger2.LogTree logTree2 = Logger2.tree;
            logTree2.tag("FirebaseConfigProvider");
            logTree2.warn("Installations", "Unable to get Installation auth token");
        }
    }
}
