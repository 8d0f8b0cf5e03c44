package com.ixdezo.tv.util.extension

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Returns the upstream with subscribeOn and then observeOn applied, both on Schedulers.io().
 */
fun <T : Any> Single<T>.observeIO(): Single<T> = compose {
    it.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
}
