/*
 * Snapshot of gallery row data: a banner row, promo items, content lists keyed by Int, two
 * horizontal menu previews, and flags for a next page and menu visibility.
 */
package com.ixdezo.tv.ui.main.gallery

import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import java.io.Serializable

open class GalleryRowsState(
    val banners: PromotionBannerRowPreview,
    val hasNextPage: Boolean,
    val promo: List<Any>,
    open val contentMap: Map<Int, List<Serializable>>,
    val horizontalMenuFiltersPreview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview,
    val menuVisible: Boolean,
    val horizontalMenuAreasPreview: HorizontalMenuRowPreview.HorizontalMenuAreasPreview
)
