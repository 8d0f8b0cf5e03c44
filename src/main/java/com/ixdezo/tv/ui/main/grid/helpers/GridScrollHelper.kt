/*
 * Tracks whether the grid may scroll with two flags: the pause calls clear them, and lambdas
 * handed to debounceLastAction set them back to true. A pause queues the 5_000 reset of both
 * flags. onScrollStopped and resumeScrollDebounce queue the shorter per-axis resets, which can
 * re-enable an axis before that longer reset runs.
 */
package com.ixdezo.tv.ui.main.grid.helpers

import com.ixdezo.tv.util.extension.debounceLastAction
import scope.ScopeOwner

class GridScrollHelper internal constructor(private val scope: ScopeOwner) :
    HorizontalScrollHelper,
    ScrollControl,
    ScopeOwner by scope {

    private var horizontalScrollEnabled = true
    private var verticalScrollEnabled = true
    /**
     * Built lazily, so the delegated scope's coroutineContext is read on first use rather than
     * during construction.
     */
    private val onAllScrollWithDebounce by lazy {
        debounceLastAction(5_000, coroutineContext) {
            horizontalScrollEnabled = true
            verticalScrollEnabled = true
        }
    }
    private val onScrollHorizontalWithDebounce by lazy {
        debounceLastAction(100, coroutineContext) {
            horizontalScrollEnabled = true
        }
    }
    private val onScrollVerticalWithDebounce by lazy {
        debounceLastAction(200, coroutineContext) {
            verticalScrollEnabled = true
        }
    }

    /**
     * Returns false while either flag is cleared, so a horizontal-only pause also blocks
     * canScroll.
     */
    override fun canScroll() =
        horizontalScrollEnabled && verticalScrollEnabled

    override fun pauseAllScroll() {
        horizontalScrollEnabled = false
        verticalScrollEnabled = false
        onAllScrollWithDebounce()
    }

    override fun onScrollStopped() {
        onScrollHorizontalWithDebounce()
        onScrollVerticalWithDebounce()
    }

    override fun pauseHorizontalScroll() {
        horizontalScrollEnabled = false
        // Queues the reset of both flags, which also sets verticalScrollEnabled back to true even
        // though only the horizontal flag was cleared here.
        onAllScrollWithDebounce()
    }

    override fun resumeScrollDebounce() {
        onScrollVerticalWithDebounce()
        onScrollHorizontalWithDebounce()
    }

    override fun isVerticalScrollEnabled(): Boolean = verticalScrollEnabled

    companion object {
        class Factory {
            fun create(scope: ScopeOwner) = GridScrollHelper(scope)
        }
    }
}
