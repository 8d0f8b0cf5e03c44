/*
 * Holds a single LoaderState in a StateFlow that starts at Default. observeState exposes it
 * read-only, and updateState changes it.
 */
package com.ixdezo.tv.util.manager.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GridLoaderManager : Loader {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val mutableState: MutableStateFlow<LoaderState> = MutableStateFlow(LoaderState.Default)
    private val state: StateFlow<LoaderState> = mutableState.asStateFlow()

    override fun observeState(): StateFlow<LoaderState> = state
    /**
     * The write is launched on the main dispatcher, so it lands after this call returns; setting
     * the current state again emits nothing, because StateFlow skips equal values.
     */
    override fun updateState(loaderState: LoaderState) {
        scope.launch {
            mutableState.update { loaderState }
        }
    }
}
