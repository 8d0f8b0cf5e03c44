/*
 * These functions build the preview models for the browser's horizontal menu. Each reads its image
 * and text strings through ResourceProvider, wraps the text in MenuItemDescription and the image
 * in MenuItemInfo, and returns the matching ContentPreview subtype. Only the sort preview carries
 * a subtitle. Quick filter titles come from resources for three predefined cases and from the
 * filter itself otherwise.
 */
package menupreview

import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemDescription
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.ui.presenters.FilterButton
import com.brimetec.domain.model.search.SearchFilter
import resources.ResourceProvider
import tv.oneplusone.core.model.filter.Sorting

fun createFilterPreview(
    filter: FilterButton,
    resourcesProvider: ResourceProvider,
    name: String = resourcesProvider.getStringOrEmpty(R.string.browser_menu_filter_button_default_name)
): HorizontalMenuPreview.ContentPreview.FilterPreview {
    val image = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_filter_image)
    val title = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_filter_info)
    val description = MenuItemDescription(title = title)
    val menuItemInfo = MenuItemInfo(itemDescription = description, bgImage = image)
    return HorizontalMenuPreview.ContentPreview.FilterPreview(filter, menuItemInfo, name)
}

fun createQuickFilterPreview(
    qFilter: QuickFilter,
    selected: Boolean = false,
    resourcesProvider: ResourceProvider
): HorizontalMenuPreview.ContentPreview.QuickFilterPreview {
    // Only ContentGroup and ContentArea carry an image; every other quick filter gets an empty
    // image string.
    val image = when (qFilter) { is QuickFilter.ContentGroup -> qFilter.image; is QuickFilter.ContentArea -> qFilter.image; else -> "" }
    val title = getQuickFilterTitle(qFilter, resourcesProvider)
    val description = MenuItemDescription(title = title)
    val menuItemInfo = MenuItemInfo(itemDescription = description, bgImage = image)
    return HorizontalMenuPreview.ContentPreview.QuickFilterPreview(qFilter, menuItemInfo, selected)
}

fun createSearchPreview(
    resourcesProvider: ResourceProvider
): HorizontalMenuPreview.ContentPreview.SearchPreview {
    // Each call creates a fresh SearchFilter with its defaults.
    val searchFilter = SearchFilter()

    val image = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_search_image)
    val title = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_search_title)
    val description = MenuItemDescription(title = title)
    val menuItemInfo = MenuItemInfo(itemDescription = description, bgImage = image)
    return HorizontalMenuPreview.ContentPreview.SearchPreview(searchFilter, menuItemInfo)
}

fun createSortPreview(
    sorting: Sorting?,
    resourcesProvider: ResourceProvider
): HorizontalMenuPreview.ContentPreview.FilterSortPreview {
    val image = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_sort_image)
    val title = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_sort_title)
    val subtitle = resourcesProvider.getStringOrEmpty(R.string.browser_menu_preview_sort_info)
    val description = MenuItemDescription(title = title, subtitle = subtitle)
    val menuItemInfo = MenuItemInfo(itemDescription = description, bgImage = image)
    return HorizontalMenuPreview.ContentPreview.FilterSortPreview(sorting, menuItemInfo)
}

/**
 * Purchased, Subscription and Buy map to localized strings; every other filter shows its own
 * displayName.
 */
private fun getQuickFilterTitle(filter: QuickFilter, resourcesProvider: ResourceProvider): String {
    return when (filter) {
        is QuickFilter.Predefined.Purchased -> resourcesProvider.getStringOrEmpty(
            R.string.quick_filter_predefined_purchased
        )
        is QuickFilter.Predefined.Subscription -> resourcesProvider.getStringOrEmpty(
            R.string.quick_filter_predefined_subscription
        )
        is QuickFilter.Predefined.Buy -> resourcesProvider.getStringOrEmpty(
            R.string.quick_filter_predefined_buy
        )
        else -> filter.displayName
    }
}
