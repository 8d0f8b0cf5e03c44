package com.ixdezo.tv.util.manager.loader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The loader of one screen part: its state, set at once and read by value or as a flow. */
class ContentLoader : Loader {
    private val mutableState = MutableStateFlow<LoaderState>(LoaderState.Default)
    val state: StateFlow<LoaderState> = mutableState.asStateFlow()

    fun setState(loaderState: LoaderState) {
        mutableState.value = loaderState
    }

    override fun observeState(): StateFlow<LoaderState> = state

    override fun updateState(loaderState: LoaderState) = setState(loaderState)
}
