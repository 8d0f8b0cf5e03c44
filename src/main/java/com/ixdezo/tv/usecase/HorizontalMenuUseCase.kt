/*
 * Builds the horizontal menu row for a landing content area. Areas are loaded from a cached
 * resource under a time-checked policy, get synthetic areas appended when none are present, and
 * are expanded into item previews by the mapper. buildMenuItems then lays them out as a few
 * special items, a divider, and the regular area entries in source order. Any non-landing area
 * gets an empty row without calling the cache.
 */
package com.ixdezo.tv.usecase

import app.menu.preview.MenuPreviewFactory
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.MenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview.HorizontalMenuAreasPreview
import com.ixdezo.tv.util.ContentAreaProvider
import com.ixdezo.tv.util.extension.isLandingArea
import com.ixdezo.tv.util.extension.isMyArea
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.isSearchArea
import io.reactivex.Single
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview.AnonymousProfilePreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview.ContentAreaWithIconPreview
import com.ixdezo.tv.ui.main.browser.menu.ProfileMenuItemType
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource

class HorizontalMenuUseCase(
    private val contentAreaCacheResource: ContentGroupResource,
    private val createSyntheticAreas: ContentAreaProvider,
    private val menuMapper: MenuPreviewFactory
) {

    /**
     * Errors from the cache load pass through the Single unchanged.
     */
    fun loadMenuRow(area: ContentArea): Single<HorizontalMenuAreasPreview> =
        if (area.isLandingArea()) {
            contentAreaCacheResource
                .load<List<ContentArea>>(
                    CacheParams.ContentAreaRequest(true),
                    CachePolicy(CachePolicy.Type.TIME_CHECK, ContentCacheManager.timeToLive)
                )
                .map { buildRowForAreas(it) }
        } else {
            Single.just(HorizontalMenuAreasPreview(listOf()))
        }

    private fun buildRowForAreas(contentAreas: List<ContentArea>) = buildAreasPreview(contentAreas)

    private fun buildAreasPreview(list: List<ContentArea>): HorizontalMenuAreasPreview {
        // An empty cache result gives an empty row: no divider and no synthetic areas.
        if (list.isEmpty()) return HorizontalMenuAreasPreview(listOf())

        val updatedAreas = mutableListOf<ContentArea>()
        updatedAreas.addAll(list)

        // Synthetic areas from the provider are added only when the loaded list has none, so they
        // are not doubled; null entries from the provider are dropped.
        val hasSyntheticArea = list.any { it.type == ContentArea.Type.SYNTHETIC }
        if (!hasSyntheticArea) {
            updatedAreas.addAll(createSyntheticAreas.getContentAreas().filterNotNull()) // add synthetic areas
        }

        val menuPreviews = mutableListOf<MenuItemPreview>()
        // One area may produce several previews, kept in area order.
        updatedAreas.forEach { menuPreviews.addAll(menuMapper.buildPreviews(it)) }

        return HorizontalMenuAreasPreview(this@HorizontalMenuUseCase.buildMenuItems(menuPreviews))
    }

    /**
     * Each special kind has a single slot, so when several previews match the same kind the last
     * one wins.
     */
    private fun buildMenuItems(list: List<MenuItemPreview>): List<HorizontalMenuPreview> {
        val menuPreviewList = mutableListOf<HorizontalMenuPreview>()

        var anonymousMenuPreview: MenuPreview? = null
        var myAreaMenuPreview: MenuPreview? = null
        var searchMenuPreview: MenuPreview? = null
        var promoCodeAreaMenuPreview: MenuPreview? = null
        // Only plain MenuPreview items become regular entries; previews of any other type fall
        // into the empty else branch and are dropped.
        menuPreviewList@ for (menuItemPreview in list) {
            val menuItemInfo = menuMapper.buildMenuItemInfo(menuItemPreview.contentArea)
            when (menuItemPreview) {
                is AnonymousProfilePreview -> {
                    // The anonymous item keeps the mapper's info but takes the anonymous profile
                    // icon.
                    anonymousMenuPreview = MenuPreview(menuItemPreview,
                        menuItemInfo.copy(
                            icon = menuMapper.getProfileIconRes(ProfileMenuItemType.ANONYMOUS)))
                    continue@menuPreviewList
                }
                is ContentAreaWithIconPreview -> {
                    // Icon previews that are not my area, search or promo code are dropped.
                    if (menuItemPreview.contentArea.isMyArea()) {
                        myAreaMenuPreview = MenuPreview(menuItemPreview, menuItemInfo)
                    } else if (menuItemPreview.contentArea.isSearchArea()) {
                        searchMenuPreview = MenuPreview(menuItemPreview, menuItemInfo)
                    } else if (menuItemPreview.contentArea.isPromoCodeArea()) {
                        promoCodeAreaMenuPreview = MenuPreview(menuItemPreview, menuItemInfo)
                    }

                    continue@menuPreviewList
                }
                is MenuItemPreview.MenuPreview -> {
                    // Landing areas are never added as regular entries.
                    if (menuItemPreview.contentArea.isLandingArea()) {
                        continue@menuPreviewList
                    }

                    // Regular entries are rebuilt with isSpecial false and the area label passed
                    // as the image URL.
                    val contentAreaMenuPreview =
                        MenuItemPreview.MenuPreview.ContentAreaMenuPreview(menuItemPreview.contentArea,
                            isSpecial = false,
                            imageUrl = menuItemPreview.contentArea.label)
                    menuPreviewList.add(MenuPreview(contentAreaMenuPreview, menuItemInfo))
                    continue@menuPreviewList
                }
                else -> {
                }
            }
        }

        val resultMenuList = mutableListOf<HorizontalMenuPreview>()
        // With an anonymous item the row starts anonymous, promo code, search; without it, my
        // area, search. Promo code appears only with anonymous and my area only without, e.g.
        // anonymous, my area and search present gives anonymous, search, divider, regulars.
        if (anonymousMenuPreview != null) {
            resultMenuList.add(anonymousMenuPreview)
            if (promoCodeAreaMenuPreview != null) {
                resultMenuList.add(promoCodeAreaMenuPreview)
            }
            if (searchMenuPreview != null) {
                resultMenuList.add(searchMenuPreview)
            }
        } else {
            if (myAreaMenuPreview != null) {
                resultMenuList.add(myAreaMenuPreview)
            }
            if (searchMenuPreview != null) {
                resultMenuList.add(searchMenuPreview)
            }
        }
        // The divider is always added, even when nothing precedes or follows it.
        resultMenuList.add(HorizontalMenuPreview.DividerPreview)
        resultMenuList.addAll(menuPreviewList)

        return resultMenuList
    }
}
