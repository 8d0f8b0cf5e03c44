package com.ixdezo.tv.util.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow

/** Collects the flow while the owner is created (the call form the detail screens use). */
fun <T> observeFlowCreated(flow: Flow<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit) =
    flow.observeFlowCreated(lifecycleOwner, action)

/** The same call form for live data. */
fun <T> observeFlowCreated(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit) =
    liveData.observe(lifecycleOwner) { action(it) }
