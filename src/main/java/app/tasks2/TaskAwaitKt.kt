package app.tasks2

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/** Awaits for completion of the task without blocking a thread. */
public suspend fun <T> Task<T>.await(): T {
    // Check if already complete
    if (this.isComplete) {
        // Same order as TaskCompleteListener: failure, then cancellation, then result.
        val exception = this.exception
        return if (exception != null) {
            throw exception
        } else if (this.isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            this.result
        }
    }

    // Cancelling the coroutine leaves the Task running, and its later completion resumes nothing.
    return suspendCancellableCoroutine { continuation ->
        this.addOnCompleteListener(Runnable::run, TaskCompleteListener(continuation))
    }
}
