@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.start

import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState

/**
 * Runs the block right away on the current thread within the completion's context
 * and resumes [completion] with the result unless the block suspended.
 */
fun <R, T> (suspend R.() -> T).runUndispatched(receiver: R, completion: Continuation<T>) {
    // The probe may return a wrapper for debug tooling, so every later call uses actualCompletion,
    // not completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // Installs the context's thread-local elements only for the synchronous part of the block;
        // finally restores them even when it throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // DispatchException wraps a failure from the dispatcher, so the inner cause is reported
        // instead.
        val cause = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWithException(cause)
        return
    }
    // When the block suspended, it resumes the completion itself later. Resuming here as well
    // would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}

/**
 * Runs the block right away with this scope as its continuation and returns its
 * final state, or [COROUTINE_SUSPENDED] when it has to wait.
 */
internal fun <T, R> ScopeCoroutine<T>.runUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce may find children still running. The scope then completes later, so the
    // caller must treat this as suspended.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    // A failed final state is thrown to the caller directly, since nothing was dispatched that
    // could deliver it.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [runUndispatchedOrReturn], but a timeout raised for this very scope does not
 * replace the block's own outcome.
 */
internal fun <T, R> ScopeCoroutine<T>.runUndispatchedOrReturnIgnoringTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A TimeoutCancellationException is swallowed only when it was raised by this scope's own
        // timeout. One from a nested timeout, or any other cause, propagates unchanged.
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
        // Here the block's own outcome wins: its exception is rethrown or its value returned. So a
        // block that finished just as its timer fired still reports what it produced.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}
