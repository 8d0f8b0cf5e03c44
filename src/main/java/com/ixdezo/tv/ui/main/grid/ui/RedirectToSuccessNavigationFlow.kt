/*
 * Decides where a loaded content area leads. An area flagged isPeltaVio is remembered under its
 * group id, stored on the presenter and opened through the router. Any other area replaces the
 * current preview with a content area menu preview.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.live.peltavio.PeltaVioNavigationData
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

internal suspend fun AbstractHomeGridFragment.redirectToSuccessNavigationFlow(
    contentArea: ContentArea,
    contentGroupId: String,
    title: String
) {
    // Only this branch uses title, and the preview branch ignores it.
    if (contentArea.isPeltaVio) {
        rememberContentArea(contentGroupId, contentArea)
        presenter.setContentArea(contentArea)
        router.navigation().navigateTo(
            PeltaVioNavigationData(
                contentArea.areaId,
                title,
                false
            )
        )
    } else {
        presenter.clearPreview()
        presenter.showPreview(
            MenuItemPreview.MenuPreview.ContentAreaMenuPreview(
                contentArea,
                false,
                "",
                false,
                contentGroupId
            )
        )
    }
}
