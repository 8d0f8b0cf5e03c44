package rxutil

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes for the side effects only; a failure goes to onError.
 */
fun <T> Single<T>.subscribeOnError(onError: (Throwable) -> Unit): Disposable = subscribe({}, onError)
