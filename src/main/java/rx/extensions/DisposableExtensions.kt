/*
 * Adds this disposable to a container and returns the same disposable for chaining.
 */
package rx.extensions

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

fun Disposable.addTo(compositeDisposable: DisposableContainer): Disposable =
    apply {
        compositeDisposable.add(this)
    }
