package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.android.domain.model.content.ContentArea
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

suspend fun GridViewModel.addPeltaVioToMenuStack(contentArea: ContentArea) {
    // Pushes onto the existing stack rather than replacing it. Tinting is always on for this
    // entry.
    menuNavigationController.addItemToStack(
        OpenMenuItemEvent.OpenContentAreaMenuItem(
            MenuItemPreview
                .MenuPreview
                .ContentAreaMenuPreview(
                    contentArea = contentArea, isSpecial = true,
                    imageUrl = ""
                )
        )
    )
}
