/*
 * Mirrors each collected promo zone state onto the promo zone views by scrolling the list to the
 * state's position and showing its text.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import kotlinx.coroutines.flow.FlowCollector
import promozone.PromozoneState

private class PromoZoneStateCollector(private val viewModel: GridViewModel) : FlowCollector<PromozoneState> {
    private suspend fun updatePromoZone(state: PromozoneState) {
        val promozoneManager = viewModel.promozoneManager
        // Skips the update when the grid has no rows or the zone is hidden.
        if (viewModel.backgroundState.value.listRows.isNotEmpty() &&
            promozoneManager.stateFlow.value != PromozoneState.Hidden
        ) {
            // When not paused, it scrolls directly and then sets paused, so later states take the
            // K1 path.
            if (promozoneManager.isPaused()) {
                promozoneManager.viewsHolder.recyclerView?.K1(state.position)
            } else {
                promozoneManager.viewsHolder.recyclerView?.scrollToPosition(state.position)
                promozoneManager.setPaused(true)
            }
            promozoneManager.viewsHolder.textView?.text = state.text
        }
    }

    override suspend fun emit(value: PromozoneState) {
        updatePromoZone(value)
    }
}
