/*
 * Forwards a content area to the menu navigation controller's stack, adding nothing else.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.android.domain.model.content.ContentArea

suspend fun GridViewModel.addPeltaVioToMenuStack(contentArea: ContentArea) {
    menuNavigationController.addPeltaVioToStack(contentArea)
}
