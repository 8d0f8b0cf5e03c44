/*
 * Reacts to each promo banner by asking the view model to load the gallery row for its URL, but
 * only when the current background state already holds a banner with that URL.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import promo.PromoBanner
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.model.findPromoBanner
import kotlinx.coroutines.flow.FlowCollector

class PromoBannerCollector(
    private val model: GridViewModel
) : FlowCollector<PromoBanner> {
    override suspend fun emit(value: PromoBanner) =
        onPromoBanner(value)

    private fun onPromoBanner(value: PromoBanner) {
        // Empty URLs are skipped before the state is read.
        if (value.url.isEmpty()) {
            return
        }
        val currentBackgroundState = with(model) { backgroundState.value }
        currentBackgroundState.findPromoBanner(value.url)?.let { _ ->
            model.getRowFromGallery(value.url)
        }
    }
}
