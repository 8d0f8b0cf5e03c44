/*
 * Lets a coroutine suspend until a Task finishes and return its result, or throw its exception or
 * a CancellationException instead. A task that is already complete is answered at once; otherwise
 * a completion listener resumes the waiting continuation.
 */
package app.tasks

import taskapi.CancellationTokenSource
import taskapi.OnCompleteListener
import taskapi.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    return awaitTask(this@await, null)
}

private suspend fun <T> awaitTask(
    task: Task<T>,
    cancellationTokenSource: CancellationTokenSource?,
): T {
    // Fast path before allocating anything if the task is complete.
    if (task.isComplete) {
        // The exception is checked before the cancelled flag, so a failed task always surfaces its
        // own error.
        val exception = task.exception
        if (exception != null) {
            throw exception
        }

        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }

        return task.result
    }

    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        task.addOnCompleteListener(ListenerExecutor,
            OnCompleteListener { resultTask ->
                val exception = resultTask.exception
                if (exception == null) {
                    if (resultTask.isCanceled) {
                        // Cancelling the continuation makes the awaiting call throw
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(resultTask.result)
                    }
                } else {
                    cont.resumeWithException(exception)
                }
            })
        // await passes null, so there coroutine cancellation stops the wait but does not cancel
        // the task.
        cancellationTokenSource?.let { cts ->
            cont.invokeOnCancellation {
                cts.cancel()
            }
        }
    }
}
