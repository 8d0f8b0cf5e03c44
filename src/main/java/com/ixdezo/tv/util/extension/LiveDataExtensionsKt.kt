/*
 * The mediator only relays values to the callback and never sets a value itself; sources run only
 * while the mediator is observed.
 */
package com.ixdezo.tv.util.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.forwardLiveData(predicate: (T) -> Unit): LiveData<Unit> {
    val mediatorLiveData: MediatorLiveData<Unit> = MediatorLiveData()
    mediatorLiveData.addSource(this) {
        predicate(it)
    }
    return mediatorLiveData
}
