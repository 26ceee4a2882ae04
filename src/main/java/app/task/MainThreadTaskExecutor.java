/*
 * Lazily created process-wide singleton that forwards main-thread posting and disk I/O work to the
 * DefaultTaskExecutor held in delegate. delegateExecutor exposes that disk I/O path as a plain
 * Executor, and isMainThread compares the caller's thread with the main Looper's thread.
 */
package app.task;

import android.os.Looper;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class MainThreadTaskExecutor extends TaskExecutor {
    public static volatile MainThreadTaskExecutor instance;
    public DefaultTaskExecutor defaultDelegate;
    /**
     * Starts as defaultDelegate; each forwarding method reads this field at call time.
     */
    public DefaultTaskExecutor delegate;
    public static final Executor delegateExecutor = new Executor() {
        @Override
        public final void execute(Runnable command) {
            // Looks up the singleton on every execute, so each task goes to whatever delegate is
            // current when it is submitted.
            getInstance().delegate.executeOnDiskIO(command);
        }
    };

    public MainThreadTaskExecutor() {
        defaultDelegate = new DefaultTaskExecutor();
        delegate = defaultDelegate;
    }

    public static MainThreadTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadTaskExecutor.class) {
            if (instance == null) {
                instance = new MainThreadTaskExecutor();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        Objects.requireNonNull(delegate);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    // The delegate creates its main-thread handler on first use, then posts to it.
    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor currentDelegate = delegate;
        currentDelegate.postToMainThread(runnable);
    }

    public final void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }
}
