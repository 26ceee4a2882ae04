package app.task;

import android.os.Looper;

import h5.g_2;

import java.util.Objects;
import java.util.concurrent.Executor;

import app.task.b_2;

/**
 * Process-wide singleton. The delegate starts as defaultDelegate, and all posting goes through
 * whatever the delegate field holds.
 */
public final class MainThreadTaskExecutor extends g_2 {
    public static volatile MainThreadTaskExecutor instance;
    public b_2 defaultDelegate;
    public b_2 delegate;
    public static final Executor delegateExecutor = new Executor() {
        @Override
        public final void execute(Runnable command) {
            // The delegate is read on every call, so a replaced delegate takes effect without
            // rebuilding this executor.
            getInstance().delegate.b.execute(command);
        }
    };

    public MainThreadTaskExecutor() {
        defaultDelegate = new b_2();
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

    // Creates the delegate's main-thread handler on first use, then posts to it.
    public final void postToMainThread(Runnable runnable) {
        // The delegate is read once, so the handler check, its creation and the post all use the
        // same delegate even if the field is replaced meanwhile.
        b_2 currentDelegate = delegate;
        if (currentDelegate.c == null) {
            synchronized (currentDelegate.a) {
                if (currentDelegate.c == null) {
                    currentDelegate.c = b_2.e0(Looper.getMainLooper());
                }
            }
        }
        currentDelegate.c.post(runnable);
    }
}
