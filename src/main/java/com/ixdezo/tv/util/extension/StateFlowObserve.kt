package com.ixdezo.tv.util.extension

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Runs action for each value of stateFlow while lifecycleOwner is at least created. */
fun <T> observeStateFlowCreated(stateFlow: Flow<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit) =
    stateFlow.observeFlowCreated(lifecycleOwner, action)

/** The same, called on the flow. */
@JvmName("observeStateFlowCreatedOn")
fun <T> Flow<T>.observeStateFlowCreated(lifecycleOwner: LifecycleOwner, action: (T) -> Unit) =
    observeFlowCreated(lifecycleOwner, action)
