/*
 * Turns the suggested orders for an asset into the payment screen's list: one tab, one header and
 * a run of product rows per product type. loadSuggestedProducts fetches the orders and may fail
 * the load when an expired subscription is unpaid. It then hands the products to groupProducts.
 * groupProducts puts price-sorted orders into buckets by type and orders the buckets EST, TVOD,
 * SVOD. It then flattens them, recording in a PositionProvider which tab and header own each item
 * range. The private comparators wrap a delegate that is asked first, so the innermost comparator
 * supplies the main sort key.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import app.cache.listener.CacheInvalidationListener
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.android.domain.model.menu.service.SuggestedOrders
import com.ixdezo.tv.R
import com.ixdezo.tv.model.throwable.UnsupportedProductTypeException
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.model.TariffNotPayedException
import io.reactivex.Maybe
import io.reactivex.Single
import subscription.mapper.DurationMapper2 as DurationMapper
import subscription.mapper.PriceMapper
import subscription.mapper.SubscriptionPackageMapper
import app.order.available.isPaymentUpa
import app.order.available.sortByPrice
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentListData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SelectableItem
import app.focus.PositionProvider
import promo.PromoOrderIdProvider
import com.brimetec.domain.asset.AssetRepository
import resources.ResourceProvider
import com.ixdezo.android.domain.model.menu.service.ProductType

class SubscriptionProductsLoader(
    private val assetRepository: AssetRepository,
    private val resourcesProvider: ResourceProvider,
    private val priceMapper: PriceMapper,
    private val durationMapper: DurationMapper,
    private val balanceUseCase: BalanceUseCase,
    private val promoOrderIdProvider: PromoOrderIdProvider,
    private val subscriptionPackageUIDataMapper: SubscriptionPackageMapper,
    private val clearCacheWithReasonListener: CacheInvalidationListener
) {

    /**
     * Only errors from the suggestions call are replaced by UnknownServerError carrying their
     * message. Errors raised later, such as the unpaid tariff or an unsupported product type, pass
     * through unchanged because they arise after onErrorResumeNext.
     */
    fun loadSuggestedProducts(assetId: String): Single<PaymentListData> {
        return assetRepository.checkSuggestionsForAsset(assetId)
            .onErrorResumeNext { Single.error(RemoteServerError.UnknownServerError(it.message)) }
            .doOnSubscribe {
                // The related-products cache is invalidated on every subscription, so each
                // resubscription or retry of this Single clears it again.
                clearCacheWithReasonListener.onInvalidated(InvalidateReason.RELATED_PRODUCTS_API)
            }
            .flatMap { suggestedOrders ->
                val expiredSubscription = suggestedOrders.expiredSubscription
                if (expiredSubscription != null) {
                    // An expired subscription fails the load unless it is the promo order
                    balanceUseCase.getBalance().flatMap {
                        if (expiredSubscription.productId == promoOrderIdProvider.getPromoOrderId()) {
                            Maybe.just(suggestedOrders)
                        } else {
                            Single.error<SuggestedOrders>(TariffNotPayedException(expiredSubscription.displayName, it.value))
                                .toMaybe()
                        }
                    }.defaultIfEmpty(suggestedOrders).toSingle()
                } else {
                    Single.just(suggestedOrders)
                }
            }
            .map { groupProducts(it.products) }
    }

    /**
     * Passes the three supported types through unchanged and throws for any other. The throw fails
     * the whole load from inside the map in loadSuggestedProducts rather than skipping that one
     * order.
     */
    private fun toProductType(order: AvailableOrder): ProductType {
        return when (order.productType) {
            ProductType.EST -> ProductType.EST
            ProductType.TVOD -> ProductType.TVOD
            ProductType.SVOD -> ProductType.SVOD
            else -> throw UnsupportedProductTypeException(order)
        }
    }

    /**
     * Applies the same type check as toProductType. The label becomes the tab text and, through
     * the category template, the section header text.
     */
    private fun getProductTypeTitle(order: AvailableOrder): String {
        return when (order.productType) {
            ProductType.EST -> resourcesProvider.getString(R.string.product_type_est_label)
            ProductType.TVOD -> resourcesProvider.getString(R.string.product_type_tvod_label)
            ProductType.SVOD -> resourcesProvider.getString(R.string.product_type_svod_label)
            else -> throw UnsupportedProductTypeException(order)
        }
    }

    private fun groupProducts(products: List<AvailableOrder>): PaymentListData {
        // Items are appended to their group in this loop's order, so sorting by price here leaves
        // each group's items in price order.
        val sortedProducts = products.sortByPrice()
        val productGroups = mutableListOf<ProductGroup>()

        for (product in sortedProducts) {
            val type = toProductType(product)
            // A group is created on the first order of each type, so groups exist only for types
            // actually present and each holds at least one item.
            val group = productGroups.find { it.type == type } ?: run {
                val title = getProductTypeTitle(product)
                val header = resourcesProvider.getFormattedString(R.string.available_products_category_template, title)
                // Tab and header both use type.name as their identifier, giving each type one tab
                // and one header.
                val tab = SelectableItem(type.name, title)
                productGroups.add(
                    ProductGroup(
                        type = type,
                        tab = tab,
                        header = PaymentItem.Header(type.name, header)
                    )
                )
                productGroups.last()
            }
            // totalPrice uses the campaign price when both the campaign and its price are
            // non-null, and otherwise the order's regular price.
            group.items.add(
                PaymentItem.ProductItem(
                    product = product,
                    totalPrice = product.campaign
                        ?.price
                        ?.let { priceMapper.createIntPrice(it.amount, it.currency) }
                        ?: priceMapper.createIntPrice(product.price.amount, product.price.currency),
                    duration = durationMapper.createDurationUI(
                        durationUnit = product.durationUnit,
                        duration = product.duration.toInt(),
                        isPaymentUpa = product.isPaymentUpa()
                    ),
                    subscriptionPackageData = subscriptionPackageUIDataMapper.toPackageData(product)
                )
            )
        }

        // The order becomes EST, TVOD, SVOD through typeSortOrder. For example, orders first seen
        // as SVOD and then EST yield groups EST, SVOD.
        if (productGroups.size > 1) {
            productGroups.sortWith(ProductTypeComparator())
        }

        val tabs = mutableListOf<SelectableItem>()
        val items = mutableListOf<Any>()
        // Maps list positions back to the tab and header that own them, filled one range per group
        // below.
        val positionProvider = PositionProvider()

        for (group in productGroups) {
            if (group.items.isNotEmpty()) {
                tabs.add(group.tab)
                items.add(group.header)
                // Ranges are inclusive. A first group of 3 items gives tab 0, header 0 and items
                // 1..3; the next header sits at 4 with items from 5. The range assumes exactly
                // group.items.size rows follow the header, and the SVOD branch keeps this because
                // its two filters split the items without loss.
                positionProvider.addRange(
                    tabsIndex = tabs.lastIndex,
                    headerIndex = items.lastIndex,
                    startItemIndex = items.lastIndex + 1,
                    endItemIndex = items.lastIndex + group.items.size
                )
                // Subscriptions list the non-additional products first, additional ones after them
                if (group.type == ProductType.SVOD) {
                    // Items whose group type is ADDITIONAL go through sortAdditionalGroups; every
                    // other item is sorted below and placed before them.
                    val groupedPrimaryProducts = group.items.filter {
                        it.groupType == ProductGroupType.ADDITIONAL
                    }
                    val additionalGroups = sortAdditionalGroups(groupedPrimaryProducts)
                    // Sort keys in order are duration title, then groupType sortOrder
                    // (SPECIAL_OFFER, LOYALTY, REGULAR, MY_PACKAGES), then name. Because the sort
                    // is stable, full ties keep their earlier price order.
                    val primaryProducts = group.items.filter {
                        it.groupType != ProductGroupType.ADDITIONAL
                    }.sortedWith(
                        OrderNameComparator(
                            delegate = GroupTypeComparator(
                                delegate = TabTitleComparator(),
                            )
                        )
                    )
                    items.addAll(primaryProducts)
                    items.addAll(additionalGroups)
                } else {
                    // Non-SVOD groups keep the price order produced by sortByPrice.
                    items.addAll(group.items)
                }
            }
        }
        return PaymentListData(tabs, items, positionProvider)
    }

    /**
     * Sort keys in order are primary items first, then product.price.amount ascending, then name.
     * The price key is the regular price, not the campaign-adjusted totalPrice.
     */
    private fun sortAdditionalGroups(list: List<PaymentItem.ProductItem>): List<PaymentItem.ProductItem> {
        return list.sortedWith(
            SecondaryNameComparator(
                delegate = PriceComparator(
                    delegate = PrimaryFirstComparator(),
                ),
            )
        )
    }

    /**
     * A mutable bucket built in groupProducts. Its items list is filled after construction, and
     * type is the key used to find the bucket again.
     */
    class ProductGroup(
        val type: ProductType,
        val tab: SelectableItem,
        val header: PaymentItem.Header,
        val items: MutableList<PaymentItem.ProductItem> = mutableListOf(),
    )

    /**
     * Ranks whole groups by typeSortOrder, lower rank first.
     */
    private class ProductTypeComparator : Comparator<ProductGroup> {
        override fun compare(o1: ProductGroup, o2: ProductGroup): Int = compareValues(
            o1.typeSortOrder(),
            o2.typeSortOrder(),
        )
    }

    /**
     * Each delegating comparator here asks its delegate first and uses its own key only when the
     * delegate returns 0. In a nesting, therefore, the innermost comparator decides first.
     */
    private class GroupTypeComparator(
        private val delegate: Comparator<PaymentItem.ProductItem>,
    ) : Comparator<PaymentItem.ProductItem> {
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem): Int =
            delegate.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
                o1.groupType.sortOrder(),
                o2.groupType.sortOrder(),
            )
    }

    private class OrderNameComparator(
        private val delegate: Comparator<PaymentItem.ProductItem>,
    ) : Comparator<PaymentItem.ProductItem> {
        /**
         * compareValues places a null before any non-null value, so items with a null name would
         * come first among ties.
         */
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem): Int =
            delegate.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
                o1.name,
                o2.name,
            )
    }

    private class PriceComparator(
        private val delegate: Comparator<PaymentItem.ProductItem>,
    ) : Comparator<PaymentItem.ProductItem> {
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem) =
            delegate.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
                o1.product.price.amount,
                o2.product.price.amount,
            )
    }

    /**
     * Primary items map to 0 and all others to 1, so primaries sort ahead.
     */
    private class PrimaryFirstComparator : Comparator<PaymentItem.ProductItem> {
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem) = compareValues(
            if (o1.isPrimary) 0 else 1,
            if (o2.isPrimary) 0 else 1,
        )
    }

    /**
     * Compares duration.title, the label built by durationMapper, rather than the numeric duration
     * of the order.
     */
    private class TabTitleComparator : Comparator<PaymentItem.ProductItem> {
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem) = compareValues(
            o1.duration.title,
            o2.duration.title,
        )
    }

    /**
     * Breaks remaining ties among additional items by name, after the primary and price keys from
     * its delegate chain.
     */
    private class SecondaryNameComparator(
        private val delegate: Comparator<PaymentItem.ProductItem>,
    ) : Comparator<PaymentItem.ProductItem> {
        override fun compare(o1: PaymentItem.ProductItem, o2: PaymentItem.ProductItem) = delegate.compare(o1, o2)
            .takeIf { it != 0 } ?: compareValues(o1.name, o2.name)
    }
}
