/*
 * Builds the horizontal menu entries for the main content area; any other area gets an empty menu.
 * Content areas come from the content-group cache under a time-checked policy. Synthetic areas are
 * appended when the cached list has none. Each area is mapped to side menu items through
 * MenuItemMapper, with MkStore doing the name matching. arrangeMenuItems turns those items into
 * the final list: a few default entries, a divider, then mirrored area entries in input order.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.ui.main.browser.menu.ProfileMenuItemType
import com.ixdezo.tv.util.extension.isMainArea
import com.ixdezo.tv.util.extension.isMenuArea
import com.ixdezo.tv.util.extension.isRecommendedArea
import com.ixdezo.tv.util.extension.isSearchArea
import gn.SyntheticAreaProvider
import mk.MenuItemMapper
import mk.MkStore
import mk.SideMenuItem
import ok.MenuEntry
import ok.MenuState
import io.reactivex.Single

class CreateHorizontalMenuUseCase(
    private val contentCache: ContentGroupResource,
    private val syntheticAreaProvider: SyntheticAreaProvider,
    private val mirrorAreaFinder: MenuItemMapper,
    private val nameMatcher: MkStore
) {

    /**
     * Only the main area leads to a cache load; for any other area an empty Content is emitted at
     * once.
     */
    fun getMenu(area: ContentArea): Single<MenuState.Content> {
        return if (area.isMainArea()) {
            // The TIME_CHECK policy with ContentCacheManager.timeToLive decides whether cached
            // areas are reused.
            contentCache.load<List<ContentArea>>(
                CacheParams.ContentAreaRequest(true), CachePolicy(
                    CachePolicy.Type.TIME_CHECK,
                    ContentCacheManager.timeToLive
                )
            )
                .map(::buildMenu)
        } else {
            Single.just(MenuState.Content(emptyList()))
        }
    }

    private fun buildMenu(areas: List<ContentArea>): MenuState.Content {
        // Empty input gives empty content: no synthetic areas and no divider.
        if (areas.isEmpty()) {
            return MenuState.Content(emptyList())
        }
        val areasWithSyntheticAreas =
            ArrayList<ContentArea>().apply {
                addAll(areas)
                // Synthetic areas are added only when none are already present, so a list that
                // carries them gets no duplicates.
                if (areas.none { it.type == ContentArea.Type.SYNTHETIC }) {
                    addAll(syntheticAreaProvider.getAreas())
                }
            }
        val menuItems =
            ArrayList<SideMenuItem>().apply {
                areasWithSyntheticAreas.forEach { area ->
                    addAll(
                        mirrorAreaFinder.mapArea(area, { name, areaToCompare -> nameMatcher.matches(name, areaToCompare) }, true)
                    )
                }
            }
        val menuItemsWithData = arrangeMenuItems(menuItems)
        return MenuState.Content(menuItemsWithData)
    }

    private fun arrangeMenuItems(menuItems: List<SideMenuItem>): List<MenuEntry> {
        // Each slot holds only the last matching item, because later items overwrite earlier ones.
        var menuEntry: MenuEntry.Item? = null
        var recommendedEntry: MenuEntry.Item? = null
        var searchEntry: MenuEntry.Item? = null
        var anonymousEntry: MenuEntry.Item? = null
        val mirroredEntries = mutableListOf<MenuEntry.Item>()
        menuItems.forEach { menuEntryItem ->
            val itemWithData = mirrorAreaFinder.createItemData(menuEntryItem.area)
            when (menuEntryItem) {
                is SideMenuItem.MenuEntryItem -> {
                    // The checks run in this order, so an area that matches several goes to the
                    // first matching slot; an item that matches none is dropped.
                    when {
                        menuEntryItem.area.isMenuArea() -> {
                            menuEntry = MenuEntry.Item(menuEntryItem, itemWithData)
                        }

                        menuEntryItem.area.isSearchArea() -> {
                            searchEntry = MenuEntry.Item(menuEntryItem, itemWithData)
                        }

                        menuEntryItem.area.isRecommendedArea() -> {
                            recommendedEntry = MenuEntry.Item(menuEntryItem, itemWithData)
                        }
                    }
                }

                is SideMenuItem.AreaItem -> {
                    // The main area is never mirrored; every other area is rewrapped as Mirrored
                    // with isNormalized false and its own title.
                    if (!menuEntryItem.area.isMainArea()) {
                        mirroredEntries.add(
                            MenuEntry.Item(
                                SideMenuItem.AreaItem.Mirrored(
                                    menuEntryItem.area,
                                    isNormalized = false,
                                    menuEntryItem.area.title
                                ),
                                itemWithData
                            )
                        )
                    }
                }

                is SideMenuItem.AnonymousProfileItem -> {
                    anonymousEntry = MenuEntry.Item(
                        menuEntryItem,
                        itemWithData.copy(
                            onUserClicked = mirrorAreaFinder.createProfileClickAction(ProfileMenuItemType.ANONYMOUS)
                        )
                    )
                }
            }
        }
        val defaultEntries = mutableListOf<MenuEntry>()
        // With an anonymous profile the defaults are anonymous, recommended, search; without one
        // they are menu, search. Example: the items Menu, Search, Recommended and Area X, with no
        // anonymous item, give Menu, Search, Divider, X.
        if (anonymousEntry != null) {
            defaultEntries.add(anonymousEntry!!)
            recommendedEntry?.let { defaultEntries.add(it) }
            searchEntry?.let { defaultEntries.add(it) }
        } else {
            menuEntry?.let { defaultEntries.add(it) }
            searchEntry?.let { defaultEntries.add(it) }
        }
        // The divider is added even when no default entry was found.
        defaultEntries.add(MenuEntry.Divider)

        return ArrayList<MenuEntry>().apply {
            addAll(defaultEntries)
            addAll(mirroredEntries)
        }
    }
}
