/*
 * Bridges a completed Task to a waiting cancellable coroutine: an exception resumes it with that
 * exception, a cancelled task cancels it, and otherwise the task's result resumes it.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class TaskCompleteListener<TResult>(
    private val continuation: CancellableContinuation<TResult>,
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                // A null cause makes this a plain cancellation rather than a failure.
                this.continuation.cancel(cause = null)
            } else {
                val value = task.result
                this.continuation.resume(value)
            }
        } else {
            this.continuation.resumeWithException(exception)
        }
    }
}
