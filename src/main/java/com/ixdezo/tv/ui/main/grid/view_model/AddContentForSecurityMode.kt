/*
 * Builds the grid's rows for security mode. It stores the gallery content, sets a default image
 * background and looks up rows for the security mode group. If rows exist, it publishes the
 * security row, preview and content rows into backgroundState and clears loading.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.tv.ui.main.gallery.GalleryRowsState
import com.ixdezo.tv.ui.main.image_helper.ResourceImageState
import kotlinx.coroutines.flow.update

suspend fun GridViewModel.addContentForSecurityMode(contentWrapper: GalleryRowsState) {
    setGalleryContent(contentWrapper)
    val previewList = buildList {
        homeBackgroundHelper.setBackground(ResourceImageState())
        val rows = securityModeGroupId?.let { getSecurityModeRowsStatic(it) }

        if (rows.isNullOrEmpty()) {
            resetSecurity()
            // buildList is inline, so this return exits addContentForSecurityMode itself;
            // backgroundState and the loading flag stay unchanged.
            return
        }
        setSecurityModeRow(createSecurityRow(rows))
        securityModeRow?.let {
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
}
