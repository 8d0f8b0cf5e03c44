package purchase

import com.ixdezo.android.domain.model.menu.service.ProductType

/** What decides an asset's payment label: the viewer's standing and the asset's product type. */
data class PurchaseInfo(
    val isLoggedIn: Boolean,
    val isBlocked: Boolean,
    val isAdmin: Boolean,
    val isFreeContentEnabled: Boolean,
    val productType: ProductType,
    val isConsumableByThisProfile: Boolean,
) {
    /** Watchable now: bought (or rented) by this profile, or an admin account. */
    fun isAccessible(): Boolean = isAdmin || isConsumableByThisProfile

    /** Paid content, unless free access is switched on. */
    fun requiresPurchase(): Boolean =
        !isFreeContentEnabled && productType != ProductType.AVOD && productType != ProductType.FREE

    /** A blocked account can restore its access instead of buying again. */
    fun hasRestorable(): Boolean = isBlocked

    /** Rented or bought to own by this profile. */
    fun isRented(): Boolean =
        isConsumableByThisProfile && (productType == ProductType.TVOD || productType == ProductType.EST)
}
