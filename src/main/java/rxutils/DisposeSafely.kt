package rxutils

import io.reactivex.disposables.Disposable

/** Disposes the subscription unless it is disposed already. */
fun Disposable.disposeSafely() {
    if (!isDisposed) dispose()
}
