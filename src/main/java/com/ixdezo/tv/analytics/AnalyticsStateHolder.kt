package com.ixdezo.tv.analytics

import analytics.AnalyticsEvent as ButtonClickEvent
import analytics.AnalyticsState as ButtonState

// Keeps the last computed button state in a single slot; reading it resets the slot to Idle.
abstract class AnalyticsStateHolder {
    private var states = mutableListOf<ButtonState>(ButtonState.Idle)
    abstract fun computeState(event: ButtonClickEvent): ButtonState

    open fun consumeState(): ButtonState {
        // MutableList.set returns the element it replaced, so the caller receives the last
        // computed state while the slot goes back to Idle.
        return states.set(0, ButtonState.Idle)
    }

    fun updateState(analyticsButtonClickEvent: ButtonClickEvent) {
        // Overwrites the slot even if the previous state was never consumed, so that state is
        // lost.
        states[0] = (computeState(analyticsButtonClickEvent))
    }
}
