package com.ixdezo.tv.util.manager.loader;

import kotlinx.coroutines.flow.t_2;

/**
 * updateState is the write side, and observeState is how callers see each new LoaderState.
 */
public interface Loader {
    t_2 observeState();

    void updateState(LoaderState loaderState);
}
