/*
 * Logs, under the FirebaseConfigProvider tag, whether an installation auth token request
 * succeeded. The shared instance can be passed wherever this completion listener is needed.
 */
package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class FirebaseInstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {
    public static final FirebaseInstallationTokenListener instance = new FirebaseInstallationTokenListener();

    @Override
    public final void onComplete(Task<InstallationTokenResult> task) {
        // Fails fast on a null task, before any logging happens.
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Timber.Forest logTree = Timber.Forest;
            // Timber's tag applies only to the next log call on this thread, so it is set right
            // before each message.
            logTree.tag("FirebaseConfigProvider");
            InstallationTokenResult result = task.getResult();
            // The token is a credential, so only whether one arrived is logged
            logTree.i(result != null ? "Installation auth token received" : "Installation auth token: null");
        } else {
            Timber.Forest logTree2 = Timber.Forest;
            logTree2.tag("FirebaseConfigProvider");
            // Logged at warning level without the task's exception, so the cause is not recorded.
            logTree2.w("Installations: Unable to get Installation auth token");
        }
    }
}
