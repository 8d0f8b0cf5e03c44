package com.ixdezo.tv.util.extension

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Returns what e builds, with R and then F applied to the upstream with a_2.c().
 */
fun <T : Any> Single<T>.observeIO(): Single<T> = compose {
    it.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
}
