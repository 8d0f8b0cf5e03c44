// Stand-in for Google Play services tasks (Task, also called I4.j_2 and tasks.Task in the first
// commit): a result or an error set once; listeners added before completion run when it completes,
// those added after run at once, on the calling thread.
package taskapi

import java.util.concurrent.Executor

class Task<T> {
    private var complete = false
    private var canceled = false
    private var value: T? = null
    private var error: Exception? = null
    private val pending = ArrayList<() -> Unit>()

    val isComplete: Boolean get() = synchronized(this) { complete }
    val isCanceled: Boolean get() = synchronized(this) { canceled }
    val isSuccessful: Boolean get() = synchronized(this) { complete && !canceled && error == null }
    val exception: Exception? get() = synchronized(this) { error }

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = synchronized(this) {
            check(complete) { "Task is not yet complete" }
            error?.let { throw RuntimeException(it) }
            if (canceled) throw IllegalStateException("Task is cancelled")
            value as T
        }

    fun setResult(result: T) = finish { value = result }
    fun setException(e: Exception) = finish { error = e }
    fun cancel() = finish { canceled = true }

    private fun finish(set: () -> Unit) {
        val waiting = synchronized(this) {
            if (complete) return
            set()
            complete = true
            pending.toList().also { pending.clear() }
        }
        waiting.forEach { it() }
    }

    private fun whenComplete(action: () -> Unit): Task<T> {
        val now = synchronized(this) { complete.also { if (!it) pending += action } }
        if (now) action()
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> =
        whenComplete { listener.onComplete(this) }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> =
        whenComplete { executor.execute { listener.onComplete(this) } }

    /** Runs [listener] with the result once the task succeeds (the callers' name `f`). */
    fun f(listener: (T) -> Unit): Task<T> = whenComplete { if (isSuccessful) listener(result) }

    /** Runs [listener] with the error once the task fails (the callers' name `d`). */
    fun d(listener: (Exception) -> Unit): Task<T> = whenComplete { exception?.let(listener) }

    /**
     * On success, continues with the task [next] makes from the result; a failure or cancellation
     * passes on (the callers' name `p`).
     */
    fun <R> p(next: (T) -> Task<R>): Task<R> {
        val out = Task<R>()
        whenComplete {
            val e = exception
            when {
                e != null -> out.setException(e)
                isCanceled -> out.cancel()
                else -> try {
                    next(result).addOnCompleteListener { t ->
                        val te = t.exception
                        when {
                            te != null -> out.setException(te)
                            t.isCanceled -> out.cancel()
                            else -> out.setResult(t.result)
                        }
                    }
                } catch (x: Exception) {
                    out.setException(x)
                }
            }
        }
        return out
    }

    companion object {
        fun <T> forResult(result: T): Task<T> = Task<T>().apply { setResult(result) }
        fun <T> forException(e: Exception): Task<T> = Task<T>().apply { setException(e) }
    }
}
