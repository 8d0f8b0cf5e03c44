/*
 * Builds and publishes the normal grid rows. It stores the gallery content, picks a promo row or a
 * color background, and adds content preview, preview and content rows. It then updates
 * backgroundState, clears loading and starts promo zone observation.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.tv.ui.main.gallery.GalleryRowsState
import com.ixdezo.tv.ui.main.image_helper.BackgroundType as ColorBackgroundType
import kotlinx.coroutines.flow.update

suspend fun GridViewModel.addContentRows(contentWrapper: GalleryRowsState) {
    setGalleryContent(contentWrapper)

    val previewList = buildList {
        // The promo row is added only when another page exists and promoList is non-empty;
        // otherwise a color background is set and no promo row appears.
        if (contentWrapper.hasNextPage && contentWrapper.promoList.isNotEmpty()) {
            handleGalleryLoad(contentWrapper)
            add(securityModeRowPreview)
        } else homeBackgroundHelper.setBackground(ColorBackgroundType(2131099679)) // color resource id
        getContentPreview(contentWrapper)?.let {
            add(it)
        }
        getPreview(contentWrapper)?.let {
            add(it)
        }
        addAll(createWelviLia(contentWrapper.contentMap))
    }

    val rowsWrapper = backgroundState.value.copy(listRows = previewList)
    rowsWrapper.updateSizeState()
    backgroundState.update { rowsWrapper }
    setLoading(false)
    // Called only after the new rows are published to backgroundState.
    startObservingPromoZone()
}
