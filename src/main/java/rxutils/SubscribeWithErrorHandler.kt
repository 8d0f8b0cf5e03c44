package rxutils

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes for the side effects only; a failure goes to onError instead of the global handler. */
fun <T : Any> Single<T>.subscribeWithErrorHandler(onError: (Throwable) -> Unit): Disposable =
    subscribe({ }, onError)
