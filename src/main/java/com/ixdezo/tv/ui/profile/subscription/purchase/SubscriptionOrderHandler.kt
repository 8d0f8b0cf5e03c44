/*
 * Turns a failed purchase into an alternative offer. For
 * RemoteServerError.PlayerPurchaseFirstError it fetches suggested orders for the asset on the IO
 * dispatcher and invalidates the related-products cache. It then maps the first suggested product
 * to an expired-subscription result or to a price suggestion, which it also saves. Every other
 * error is rethrown unchanged.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.base.event.toSuggestionData
import app.cache.listener.CacheInvalidationListener
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.exception.PurchaseError
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.android.domain.model.menu.service.SuggestedOrders
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import com.brimetec.domain.asset.AssetRepository
import logging.Logger
import suggestion.PriceSuggestion

class SubscriptionOrderHandler(
    private val subscriptionManager: SubscriptionManager,
    private val assetRepository: AssetRepository,
    private val clearCacheWithReasonListener: CacheInvalidationListener,
) : OrderCallback {

    /**
     * Keeps no listeners itself; each one is logged and handed to the subscription manager.
     */
    override fun addListener(listener: OrderCallback.OrderListener) {
        Logger.log("add listener : $listener")
        subscriptionManager.addListener(listener)
    }

    override suspend fun handlePurchaseError(assetId: String, error: Throwable): OrderResult {
        return when (error) {
            is RemoteServerError.PlayerPurchaseFirstError -> checkSuggestionForCurrentAssetId(assetId)
            else -> throw error
        }
    }

    /**
     * Invalidation runs only after the await succeeds, so a failed fetch propagates without
     * touching the cache; the mapping and saveSuggestion also run on IO.
     */
    private suspend fun checkSuggestionForCurrentAssetId(assetId: String): OrderResult = withContext(Dispatchers.IO) {
        val orders = assetRepository
            .checkSuggestionsForAsset(assetId)
            .await()
        clearCacheWithReasonListener.onInvalidated(InvalidateReason.RELATED_PRODUCTS_API)
        buildOrderResult(orders)
    }

    /**
     * Any IllegalStateException raised in the try, not only the empty-products one, surfaces as
     * PurchaseError.ProductNotFound with the original message.
     */
    private fun buildOrderResult(orders: SuggestedOrders): OrderResult {
        return try {
            val suggestedOrder = orders.products.firstOrNull() ?: error("Any promo wasn't found!")
            val expiredOrder = orders.expiredSubscription

            // Needs a non-null expired subscription and a first product whose
            // isSuperPowerState2WithGrace is false; an expired subscription with a grace-state
            // product still yields a suggestion. Names and ids come from the expired subscription.
            if (expiredOrder != null && suggestedOrder.isSuperPowerState2WithGrace().not()) {
                when (suggestedOrder.thankYouPageType) {
                    // SUPERPOWER_NO_GRACE is read from the suggested product, while the thank-you
                    // page comes from the expired subscription.
                    ThankYouPageType.SUPERPOWER_NO_GRACE -> {
                        OrderResult.Expired.SuperPowerExpired(
                            packageName = expiredOrder.displayName,
                            productId = expiredOrder.productId,
                            thankYouPage = expiredOrder.thankYouPage
                        )
                    }

                    else -> {
                        OrderResult.Expired.PackageExpired(
                            packageName = expiredOrder.displayName,
                            productId = expiredOrder.productId
                        )
                    }
                }
            } else {
                // Only this branch saves, and it saves before wrapping. discountPrice falls back
                // to price when there is no campaign. A durationUnit that matches no constant name
                // exactly makes valueOf throw, and runCatching turns that into UNDEFINE.
                return PriceSuggestion(
                    productId = suggestedOrder.productId,
                    displayName = suggestedOrder.displayName,
                    price = suggestedOrder.price,
                    discountPrice = suggestedOrder.campaign?.price ?: suggestedOrder.price,
                    subline = suggestedOrder.miniCardDesc.orEmpty(),
                    desc = suggestedOrder.description.orEmpty(),
                    fullDesc = suggestedOrder.fullDesc.orEmpty(),
                    durationUnit = runCatching { DurationUnit.valueOf(suggestedOrder.durationUnit) }.getOrDefault(
                        DurationUnit.UNDEFINE
                    ),
                    vodStatistics = suggestedOrder.vodStatistics,
                    image = suggestedOrder.imageUrl.orEmpty(),
                    false,
                    thankYouPage = suggestedOrder.thankYouPage,
                    thankYouPageType = suggestedOrder.thankYouPageType
                ).also { assetRepository.saveSuggestion(it.toSuggestionData()) }
                    .let(OrderResult::SuggestionResult)
            }
        } catch (e: IllegalStateException) {
            throw PurchaseError.ProductNotFound(e.message)
        }
    }

}
