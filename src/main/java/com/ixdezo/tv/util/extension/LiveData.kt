/*
 * Returns a MediatorLiveData that, while it is observed, hands each value of the receiver to
 * predicate.
 */
package com.ixdezo.tv.util.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun LiveData<Any?>.filterLiveData(predicate: (Any?) -> Unit): LiveData<Any?> {
    return MediatorLiveData<Any?>().apply {
        addSource(this@filterLiveData) { predicate(it) }
    }
}
