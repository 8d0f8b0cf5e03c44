package extensions

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

/** Disposes a subscription that may not have started yet. */
fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) dispose()
}

/** The live data holding its first value. */
fun <T> MutableLiveData<T>.withValue(value: T): MutableLiveData<T> = apply { this.value = value }
