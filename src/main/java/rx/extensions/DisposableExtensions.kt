package rx.extensions

import disposables.Disposable
import disposables.DisposableContainer

/**
 * Returns the same disposable, so the call can close a chain after registering it.
 */
fun Disposable.addTo(compositeDisposable: DisposableContainer): Disposable =
    apply {
        compositeDisposable.add(this)
    }
