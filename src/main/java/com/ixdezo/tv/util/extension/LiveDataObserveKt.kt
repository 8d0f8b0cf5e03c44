/*
 * Binds LiveData observers to an owner's lifecycle, with nullable variants that do nothing and
 * return null when no LiveData is given.
 */
package com.ixdezo.tv.util.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T: Any> LifecycleOwner.observeIfNotNull(liveData : LiveData<T>?, body: (T) -> Unit) = liveData?.observe(this){ body(it) }
fun <T> LifecycleOwner.observeWith(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(this){
        body(it)
    }
}
/**
 * The JVM name keeps this overload from clashing with the extension above, which compiles to the
 * same signature.
 */
@JvmName("observeIfNotNullOn")
fun <T: Any> observeIfNotNull(owner: LifecycleOwner, liveData: LiveData<T>?, body: (T) -> Unit) = owner.observeIfNotNull(liveData, body)
