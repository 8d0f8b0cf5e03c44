/*
 * Decides which area banners the TV profile screen shows and tracks how the user has answered
 * promo offers. getAreaBanners reads the active profile and returns either the guest area banners,
 * nothing for kids, one catfish banner for blocked non-OTP accounts, or the general list without
 * promos already handled. Promo ids recorded in promoIds drive that filtering. onPromoInteraction
 * also raises a persisted later-count and publishes the id through bannerState. The nested
 * BannerState keeps that counter, loaded from preferences when the manager is built, and saves
 * each change back.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import promobanner.PromoBanner
import promobanner.PromoStateListener
import app.profile.type.isKidsProfile
import banner.mapping2.AreaBannerPreviewMapper
import com.commonWildfire.dto.profile.RegistrationStatus
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.brimetec.data.local.ProfileManager
import settings.PromoBannerPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import tv.oneplusone.feature.banners.banner_provider.BannerProvider
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import storage.OrderInMemoryStorage

class PromoBannerManager(
    private val promoPrefs: PromoBannerPreferences,
    private val profileManager: ProfileManager,
    private val areaBannersProvider: BannerProvider,
    private val tvAreaBannerMapper: AreaBannerPreviewMapper,
    private val orderCache: OrderInMemoryStorage,
) : BannerActionHandler, PromoStateListener {

    private var currentPromoId: String? = null

    private val mutableBannerState = MutableStateFlow(PromoBanner())
    val bannerState: StateFlow<PromoBanner> = mutableBannerState.asStateFlow()
    /**
     * Built once from the saved later-count with the order flag false, so only the count carries
     * over between manager instances.
     */
    private val interactionState: BannerState = createBannerState()

    /**
     * addPromoId appends without checking, so duplicates can appear; the list lives only in memory
     * until clearPromoIds.
     */
    override val promoIds: MutableList<String> = mutableListOf()

    private fun createBannerState(): BannerState {
        return BannerState(promoPrefs.promoBannerInteraction, false).also {
            Logger.info("current state: $it")
        }
    }

    // Drops banners whose promo has already been handled
    private fun removeActivePromoBanners(banners: MutableList<PromoAreaBanner>) {
        // Mutates the list it is given, which is why getAreaBanners passes a toMutableList copy.
        banners.removeAll { banner -> promoIds.contains(banner.promoId) }
    }

    override fun clearPromoIds() = promoIds.clear()

    override fun onOrderMade() = interactionState.setOrderMade(true)

    override fun addPromoId(promoId: String) {
        promoIds.add(promoId)
    }

    suspend fun getAreaBanners() =
        profileManager.getActive().let { profile ->
            when {
                !profile.isLoggedIn -> {
                    // On the guest branch only the literal id "catfishPromoId" matters: once it is
                    // recorded, guests get no banners at all.
                    if (promoIds.contains("catfishPromoId")) {
                        emptyList()
                    } else {
                        val banner = areaBannersProvider.getAreaBanners()
                        banner.map { tvAreaBannerMapper.createPreview(it) }
                    }
                }
                // Branches are tried in order, so a logged-out profile takes the guest branch
                // before the kids check runs.
                profile.isKidsProfile -> emptyList()
                // Blocked accounts that authenticated by OTP skip this branch and get the filtered
                // general list.
                !profile.isOtpAuth && profile.status == RegistrationStatus.Blocked -> {
                    val banner = areaBannersProvider.getCatfishBanners()
                    val tvBanner = tvAreaBannerMapper.createPreview(banner)
                    listOf(tvBanner)
                }
                else -> {
                    areaBannersProvider.getBanners()
                        .toMutableList()
                        .apply {
                            removeActivePromoBanners(this)
                        }
                        .map { tvAreaBannerMapper.createPreview(it) }
                }
            }
        }

    /**
     * The argument is compared with productId; returns null when the cached promo order has no
     * match.
     */
    fun findAvailableOrder(orderId: String): AvailableOrder? = orderCache.getPromoOrder().orders.find {
        it.productId == orderId
    }

    /**
     * Each interaction marks an order as made, raises the later-count, records the id for
     * filtering and pushes it to bannerState.
     */
    override fun onPromoInteraction(promoId: String) {
        interactionState.setOrderMade(true)
        interactionState.incrementLaterCount(promoPrefs)
        addPromoId(promoId)
        updateBannerState(promoId)
    }

    fun resetInteraction() {
        currentPromoId = null
        interactionState.reset(promoPrefs)
    }

    fun updateBannerState(promoId: String) {
        mutableBannerState.update {
            it.withPromoId(promoId)
        }
    }

    class BannerState(
        private var laterCount: Int,
        private var isOrderHasBeenMade: Boolean,
    ) {
        fun setOrderMade(hasBeenMade: Boolean) {
            this.isOrderHasBeenMade = hasBeenMade
        }

        /**
         * Returns early without writing preferences when the state is already at zero with no
         * order.
         */
        fun reset(sharedPreferences: PromoBannerPreferences) {
            if (isInitial()) return
            laterCount = 0
            sharedPreferences.savePromoBannerInteraction(laterCount)
            isOrderHasBeenMade = false
            Logger.info("current state: $this")
        }

        fun incrementLaterCount(sharedPreferences: PromoBannerPreferences) {
            // The count is capped at 2: starting from 1, one call saves 2; every later call
            // changes nothing and saves nothing.
            if (laterCount >= LATER_COUNT_LIMIT) return
            laterCount++
            sharedPreferences.savePromoBannerInteraction(laterCount)
            Logger.info("later count updater to: $laterCount")
        }

        private fun isInitial() = laterCount == 0 && !isOrderHasBeenMade

        override fun toString(): String {
            return "BannerState (laterCount: $laterCount, isOrderHasBeenMade: $isOrderHasBeenMade"
        }

        companion object {
            private const val LATER_COUNT_LIMIT = 2
        }
    }
}
