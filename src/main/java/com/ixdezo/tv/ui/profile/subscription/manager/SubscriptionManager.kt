/*
 * Decides which promotional banners to offer the active profile and tracks how the user reacts to
 * them. getPromoOrderBanner builds the list from the login state, the profile type and the
 * repository's promo orders, skipping ids held in the in-memory dismissed list. onBannerDismissed
 * records the id, bumps a persisted counter in BannerState and pushes the id into a StateFlow that
 * observers read through getBannerStateFlow. Order results are broadcast to the registered
 * OrderListener set.
 */
package com.ixdezo.tv.ui.profile.subscription.manager

import timber.log.Timber
import io.reactivex.Completable
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.profile.subscription.SubscriptionNavigator
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback.OrderListener
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.repository.promo_order.PromoOrderRepository
import com.brimetec.domain.model.content.PromoBannerType
import com.brimetec.domain.model.content.PromotionBannerItem
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.subscription.ProductRepository
import banners.PromoBannerFactory
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import settings.PromoBannerPreferences
import favorites.FavoriteChannelRepository
import io.reactivex.Flowable
import io.reactivex.Single
import groups.GroupRepository
import channels.ChannelRepository

class SubscriptionManager(
    private val subscriptionRepository: FavoriteChannelRepository,
    private val channelRepository: ChannelRepository,
    private val preferences: PromoBannerPreferences,
    private val productRepository: ProductRepository,
    private val groupRepository: GroupRepository,
    private val promoOrderRepository: PromoOrderRepository,
    private val promoBannerFactory: PromoBannerFactory,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams
) : SubscriptionNavigator, BannerController {

    /**
     * Holds a dismissal counter, which is written to preferences on each change, and an order-made
     * flag that exists only in memory.
     */
    class BannerState(private var laterCount: Int, private var isOrderHasBeenMade: Boolean) {

        fun reset(preferences: PromoBannerPreferences) {
            // A zero counter with no order made is already the starting state, so nothing is
            // written; otherwise both values are cleared and the zero counter is persisted.
            if (canShowBanner()) {
                return
            }
            laterCount = 0
            preferences.savePromoBannerInteraction(laterCount)
            isOrderHasBeenMade = false
            Timber.i("current state: $this")
        }

        fun setOrderMade(isOrderHasBeenMade: Boolean) {
            this.isOrderHasBeenMade = isOrderHasBeenMade
        }

        private fun canShowBanner(): Boolean = laterCount == 0 && !isOrderHasBeenMade


        override fun toString(): String {
            return "BannerState (laterCount: $laterCount, isOrderHasBeenMade: $isOrderHasBeenMade"
        }

        fun incrementLaterCount(preferences: PromoBannerPreferences) {
            // The counter is capped at two: starting from 0, calls give 1 and then 2, and every
            // later call leaves it at 2 without writing to preferences.
            if (laterCount >= 2) return
            laterCount++
            preferences.savePromoBannerInteraction(laterCount)
            Timber.i("later count updater to: $laterCount")
        }

        companion object {
            const val BANNER_STATE_LIMIT = 8
        }
    }

    private var pendingSubscriptionId: String? = null
    private val listeners: MutableSet<OrderListener> = mutableSetOf()
    private val bannerStateHolder: MutableStateFlow<SubscriptionState> = MutableStateFlow(SubscriptionState())
    private val bannerStateFlow = bannerStateHolder.asStateFlow()

    private val bannerState: BannerState = createInitialBannerState()

    private val dismissedIds: MutableList<String> = mutableListOf()

    private fun createCatfishBanner() = promoBannerFactory.create(PromoBannerType.CATFISH, null)

    private fun createLightStartBanner(selectedProduct: AvailableOrder) =
        promoBannerFactory.create(PromoBannerType.LIGHT_START, selectedProduct)

    private fun createSuperPowerB2bBanner(selectedProduct: AvailableOrder) =
        promoBannerFactory.create(PromoBannerType.SUPER_POWER_B2B, selectedProduct)

    private fun createSuperPowerBanner(selectedProduct: AvailableOrder) =
        promoBannerFactory.create(PromoBannerType.SUPER_POWER, selectedProduct)

    private fun createSuperPowerPlusBanner(selectedProduct: AvailableOrder) =
        promoBannerFactory.create(PromoBannerType.SUPER_POWER_PLUS, selectedProduct)

    private fun createInitialBannerState(): BannerState {
        // The counter is restored from preferences, but the order flag always starts false, so a
        // new manager does not know of an order made before it was created.
        val state = BannerState(preferences.promoBannerInteraction, false)
        Timber.i("current state: $state")
        return state
    }

    private fun isKidsType(subscriberType: String) = (subscriberType == "KIDS")

    override fun clearDismissedIds() {
        dismissedIds.clear()
    }

    override fun markOrderMade() {
        bannerState.setOrderMade(true)
    }

    fun addListener(listener: OrderListener) {
        Timber.i("add listener : $listener")
        listeners.add(listener)
    }

    override fun addDismissedId(id: String) {
        dismissedIds += id
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes also change which banners
     * getPromoOrderBanner skips.
     */
    override fun getDismissedIds(): MutableList<String> = dismissedIds

    fun getChannelRepository(): ChannelRepository = channelRepository

    fun getBannerStateFlow(): StateFlow<SubscriptionState> = bannerStateFlow

    fun getPromoOrderBanner(): Single<List<PromotionBannerItem>> {
        val profile = profileManager.active
        val promoBanners: MutableList<PromotionBannerItem> = mutableListOf()

        // There are three cases. A profile that is not logged in gets the catfish banner unless
        // its id was dismissed. A logged-in OTP profile that is not KIDS gets banners from its
        // promo orders. Any other profile gets an empty list.
        if (!profile.isLoggedIn(serverParams.anonymousLogin)) {
            if (!dismissedIds.contains("catfishPromoId")) promoBanners += createCatfishBanner()
        } else if (profile.isOtpAuth && !isKidsType(profile.subscriberType)) {

            // The list is filled inside map, so the dismissed ids are read when the response
            // arrives, not when this method is called.
            return promoOrderRepository.getPromoOrder(!profile.isAdmin).map { promoOrderResponse ->

                promoOrderResponse.orders.let { products ->
                    //Superpower plus
                    val superPowerPlusProduct =
                        products.find { it.productId == "64ad4a96e4b07101460517da" }
                    // When this order is the only one returned, its banner is the sole result and
                    // the dismissed ids are not checked; if other orders are also present, it gets
                    // no banner.
                    if ((superPowerPlusProduct != null) && (products.size == 1)) {
                        promoBanners += createSuperPowerPlusBanner(superPowerPlusProduct)
                        return@map promoBanners
                    }

                    //LIGHT_START
                    if (!dismissedIds.contains("5d83916cae54539f12d901ed")) {
                        val light = products.find { it.productId == "5d83916cae54539f12d901ed" }
                        if (light != null) promoBanners += createLightStartBanner(light)
                    }

                    //Superpower
                    if (!dismissedIds.contains("61278495e1540ac891dccb4e")) {
                        val superPower = products.find { it.productId == "61278495e1540ac891dccb4e" }
                        // The order's isUpaPromo flag picks the B2B variant of the banner over the
                        // regular one.
                        if (superPower != null) promoBanners += if (superPower.isUpaPromo) {
                            createSuperPowerB2bBanner(superPower)
                        } else {
                            createSuperPowerBanner(superPower)
                        }
                    }

                    promoBanners.takeUnless { it.isEmpty() } ?: emptyList()
                } ?: emptyList()
            }
        }
        // This path serves the logged-out case and the other-profile case, neither of which makes
        // a repository call.
        return Single.just(promoBanners)
    }

    fun notifyOrderStatus(success: Boolean) {
        Timber.i("Order has been invoked. Status: $success")

        listeners.forEach { listener -> listener.onOrderStatus(success) }
    }

    /**
     * Dismissing also marks an order as made, so a later reset clears the state even when the
     * counter is still zero.
     */
    override fun onBannerDismissed(bannerId: String) {
        bannerState.setOrderMade(true)
        bannerState.incrementLaterCount(preferences)
        addDismissedId(bannerId)
        updateBannerState(bannerId)
    }

    fun refreshChannels(): Completable {
        val groupsSingle = groupRepository.getGroup("LIVE_CHANNELS")
        val groupsObservable = groupsSingle.flatMapPublisher { groups: List<ContentGroup> -> Flowable.fromIterable(groups) }
        // A channel request runs for each emitted group with the arguments 0 and Int.MAX_VALUE,
        // and its result is discarded. The Completable finishes when every request has completed,
        // or with the first error.
        return groupsObservable.flatMapCompletable { group: ContentGroup ->
            getChannelRepository().getChannels(group.id, 0, Int.MAX_VALUE).ignoreElement()
        }
    }

    fun removeListener(listener: OrderListener) {
        Timber.i("remove listener : $listener")
        listeners.remove(listener)
    }

    fun reset() {
        pendingSubscriptionId = null
        bannerState.reset(preferences)
    }

    fun updateBannerState(id: String) {
        // MutableStateFlow.update applies the change atomically and retries if another thread
        // changed the value in between.
        bannerStateHolder.update {
            it.updateBanner(id)
        }

    }
}
