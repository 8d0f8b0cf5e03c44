package com.ixdezo.tv.util.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Watches [liveData] for as long as this owner lives. */
fun <T> LifecycleOwner.observeLiveData(liveData: LiveData<T>, body: (T) -> Unit) = observe(liveData, body)
