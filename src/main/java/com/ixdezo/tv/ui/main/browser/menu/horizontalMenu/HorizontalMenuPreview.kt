/*
 * Defines a closed, parcelable set of preview models for items in a horizontal menu row, each
 * carrying menu item info and an id for a widget list. Content previews wrap filter, search, sort
 * and quick-filter data, MenuPreview wraps a menu item, and DividerPreview is one shared
 * separator.
 */
package com.ixdezo.tv.ui.main.browser.menu.horizontalMenu

import android.os.Parcelable
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.presenters.FilterButton
import com.brimetec.domain.model.search.SearchFilter
import kotlinx.parcelize.Parcelize
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

sealed class HorizontalMenuPreview(open val menuItemInfo: MenuItemInfo) : Parcelable, WidgetPreviewWithId {

    sealed class ContentPreview(override val menuItemInfo: MenuItemInfo) : HorizontalMenuPreview(menuItemInfo) {

        @Parcelize
        data class FilterPreview(
            val filter: FilterButton,
            override val menuItemInfo: MenuItemInfo,
            val name: String,
            override val id: String = "1"
        ) : ContentPreview(menuItemInfo)

        @Parcelize
        data class SearchPreview(
            val searchButton: SearchFilter,
            override val menuItemInfo: MenuItemInfo,
            override val id: String = searchButton.id
        ) : ContentPreview(menuItemInfo)

        @Parcelize
        data class FilterSortPreview(
            val selectedSorting: Sorting?,
            override val menuItemInfo: MenuItemInfo,
            override val id: String = selectedSorting?.id ?: "3"
        ) : ContentPreview(menuItemInfo)

        @Parcelize
        data class QuickFilterPreview(
            val quickFilter: QuickFilter,
            override val menuItemInfo: MenuItemInfo,
            val selected: Boolean,
            override val id: String = quickFilter.id
        ) : ContentPreview(menuItemInfo)
    }

    @Parcelize
    data class MenuPreview(
        val menuItem: MenuItemPreview,
        override val menuItemInfo: MenuItemInfo,
        override val id: String = menuItem.id
    ) : HorizontalMenuPreview(menuItemInfo)

    @Parcelize
    data object DividerPreview : HorizontalMenuPreview(MenuItemInfo(MenuItemDescription(""), "")) {
        override val id: String = "6"
    }
}
