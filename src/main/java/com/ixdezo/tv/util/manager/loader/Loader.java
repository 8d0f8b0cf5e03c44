/*
 * Exposes the loader state as a StateFlow and accepts new states to publish.
 */
package com.ixdezo.tv.util.manager.loader;

import kotlinx.coroutines.flow.StateFlow;

public interface Loader {
    StateFlow<LoaderState> observeState();

    void updateState(LoaderState loaderState);
}
