/*
 * Builds the gallery rows for a content area. loadGridContent first resolves the area: compilation
 * areas that have a menu are re-fetched, and the given area is kept if that fails. It then zips
 * six sources into one GalleryRowsState: promo banners, the grid content, the promo zone, the
 * filter row, the PIN status and the menu row. Empty content groups are dropped, and the next-page
 * flag is read from the same ContentGridInteractor that loaded the content.
 */
package com.ixdezo.tv.domain.grid

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview.HorizontalMenuAreasPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview.HorizontalMenuFiltersPreview
import com.ixdezo.android.domain.model.content.ContentGroup
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import com.ixdezo.tv.ui.main.gallery.GalleryRowsState
import tv.oneplusone.banner.model.TvAreaBannerPreview as PromoBanner
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.usecase.ContentAreaLookupUseCase
import com.ixdezo.tv.usecase.HorizontalMenuUseCase
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview as PromoZone
import com.ixdezo.tv.usecase.PromoZoneUseCase
import com.ixdezo.tv.util.extension.applyIoMainSchedulers
import com.ixdezo.tv.util.extension.isLandingArea
import com.brimetec.domain.model.ContentAreaConfig
import app.filters.menu.FilterMenuRowBuilder
import app.pincode.PinCodeStatusChecker
import io.reactivex.Single
import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class LoadGridContentInteractor(
    private val promoBannerManager: PromoBannerManager,
    private val promoUseCase: PromoZoneUseCase,
    private val contentAreaFilters: FilterMenuRowBuilder,
    private val pinCodeStatusUseCase: PinCodeStatusChecker,
    private val createHorizontalMenuUseCase: HorizontalMenuUseCase,
    private val getContentAreaUseCase: ContentAreaLookupUseCase
) {

    fun loadGridContent(
        area: ContentArea,
        config: ContentAreaConfig,
        getWelviLiaInteractor: ContentGridInteractor,
        hasMenu: Boolean,
        hasFilters: Boolean
    ): Single<GalleryRowsState> {
        return resolveContentArea(area, hasMenu)
            .onErrorReturn { fallbackToArea(area, it) }
            .flatMap { cArea -> fetchZippedContent(config, getWelviLiaInteractor, hasFilters, cArea) }
    }

    private fun fetchZippedContent(
        config: ContentAreaConfig,
        contentGridInteractor: ContentGridInteractor,
        hasFilters: Boolean,
        cArea: ContentArea
    ): Single<GalleryRowsState> = zipContent(cArea, config, contentGridInteractor, hasFilters)

    private fun resolveContentArea(
        area: ContentArea,
        hasMenu: Boolean
    ): Single<ContentArea> {
        // Only compilation areas shown with a menu are re-fetched by id, and every other area is
        // used as given; for example, a compilation without a menu goes straight to zipping.
        return if (area.type == ContentArea.Type.COMPILATION && hasMenu) {
            getContentAreaUseCase.getContentArea(area.areaId)
        } else {
            Single.just(area)
        }
    }

    private fun fallbackToArea(area: ContentArea, error: Throwable): ContentArea = area

    private fun zipContent(
        area: ContentArea,
        config: ContentAreaConfig,
        contentGridInteractor: ContentGridInteractor,
        hasFilters: Boolean
    ): Single<GalleryRowsState> {
        // Without filters no promo zone is requested, and an empty list is zipped instead.
        val promoZone = if (hasFilters) promoUseCase.loadPromoZone(area.promoZoneId ?: "") else Single.just(emptyList())
        // Zip emits only after all six sources have emitted. An error from any of them fails the
        // whole result, since nothing after this point handles errors, and only the banners
        // swallow their own failures. The filter, PIN and menu sources get the IO/main scheduler
        // extension, while the banners switch to Dispatchers.IO inside the coroutine.
        return Single.zip(
            rxSingle { getPromoBanner(area) },
            contentGridInteractor.loadContentArea(area.areaId),
            promoZone,
            contentAreaFilters.getFilterRow(area).applyIoMainSchedulers(),
            resolvePinStatus(area).applyIoMainSchedulers(),
            createHorizontalMenuUseCase.loadMenuRow(area).applyIoMainSchedulers()
        ) { bannerList, welviLia, promoBanner, caFilters, pinCodeStatus, menuData ->
            createGalleryModel(config, bannerList, welviLia, promoBanner, caFilters, pinCodeStatus, menuData, contentGridInteractor)
        }
    }

    /**
     * Only landing areas load banners, and other areas get an empty list without the manager being
     * called.
     */
    private suspend fun getPromoBanner(area: ContentArea): List<PromoBanner> {
        return if (isPromoBannerArea(area)) {
            // A failed banner load falls back to no banners.
            withContext(Dispatchers.IO) {
                runCatching { promoBannerManager.getAreaBanners() }.getOrElse { emptyList() }
            }
        } else {
            emptyList()
        }
    }

    private fun createGalleryModel(
        config: ContentAreaConfig,
        banners: List<PromoBanner>,
        welviLia: Map<ContentGroup, List<WidgetPreviewExpanded>>,
        promoBanner: List<PromoZone>,
        caFilters: HorizontalMenuFiltersPreview,
        pinCodeStatus: Boolean,
        menuData: HorizontalMenuAreasPreview,
        contentGridInteractor: ContentGridInteractor,
    ): GalleryRowsState {
        val content = removeEmptyGroups(welviLia)
        // This is read inside the zip combiner, so it is taken after loadContentArea has emitted
        // for this area.
        val hasNextPage = contentGridInteractor.canLoadMore()
        val promoBanners = PromotionBannerRowPreview(banners)
        return GalleryRowsState(
            promoBanners,
            hasNextPage,
            promoBanner,
            content as Map<Int, List<Serializable>>,
            caFilters,
            pinCodeStatus,
            menuData
        )
    }

    private fun resolvePinStatus(area: ContentArea): Single<Boolean> {
        // Areas without PIN protection report true without querying the PIN status.
        return if (area.pinProtected) {
            pinCodeStatusUseCase.getPinCodeStatus()
        } else {
            Single.just(true)
        }
    }

    /**
     * Drops groups whose preview list is empty, so a group with no items yields no row, and an
     * all-empty map yields an empty content map.
     */
    private fun removeEmptyGroups(
        welviLia: Map<ContentGroup, List<WidgetPreviewExpanded>>
    ) = welviLia.filterValues { it.isNotEmpty() }

    private fun isPromoBannerArea(analyticArea: ContentArea) = analyticArea.isLandingArea()
}
