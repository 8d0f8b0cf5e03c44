/*
 * Turns a purchase flag and a product-type name into display labels and a purchase state for the
 * current user. Both label paths read the user from ProfileRepository and the free-access toggle,
 * resolve the product type by enum name, pack these into a request object and pass it to their own
 * mapper. The protected create methods then reduce the mapper's result to a text and color pair.
 * The user and the toggle are read again on every call, so results follow their current values.
 */
package app.label

import app.util.core.PairFactory
import com.commonWildfire.dto.profile.RegistrationStatus
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.content.preview.PaymentLabelUiResponseData
import app.freeaccess.FreeAccessManager
import payment.PaymentLabelMapper
import profile.ProfileRepository
import purchase.PurchaseInfo
import securitymode.label.SecurityModeLabelMapper
import securitymode.label.SecurityModePaymentLabelUiRequestData
import securitymode.label.SecurityModePaymentLabelUiResponseData
import com.ixdezo.android.domain.model.menu.service.ProductType

abstract class BaseLabelProvider(
    private val profileRepository: ProfileRepository,
    private val paymentLabelUiMapper: PaymentLabelMapper,
    private val featureToggleProvider: FreeAccessManager,
    private val securityModeLabelUIMapper: SecurityModeLabelMapper
) {
    /**
     * The comparison is exact and case-sensitive, and a null or unmatched name yields
     * ProductType.FREE rather than failing.
     */
    private fun findProductType(productTypeName: String?): ProductType =
        ProductType.entries.find { productType -> productType.name == productTypeName } ?: ProductType.FREE

    private fun buildPaymentLabel(isPurchased: Boolean?, productTypeName: String?): PaymentLabelUiResponseData {
        val user = profileRepository.getCurrentUser()

        // Status is compared as its JSON name string, not as the enum value.
        val isBlocked = user?.status == RegistrationStatus.Blocked.jsonName
        // Null purchase info is treated the same as not purchased.
        val showAsPurchased = isPurchased == true
        // A missing user or a null isAdmin both count as not admin, and isLoggedIn below uses the
        // same false default.
        val isAdmin = user?.isAdmin ?: false
        val isLoggedIn = user?.isLoggedIn ?: false
        val canGetFreeContent = featureToggleProvider.isFreeAccessEnabled()
        val productType = findProductType(productTypeName)

        val paymentLabelRequest = PurchaseInfo(
            isLoggedIn = isLoggedIn,
            isBlocked = isBlocked,
            isAdmin = isAdmin,
            isFreeContentEnabled = canGetFreeContent,
            productType = productType,
            isConsumableByThisProfile = showAsPurchased,
        )
        return paymentLabelUiMapper.mapSingle(paymentLabelRequest)
    }

    /**
     * Takes the same inputs as buildPaymentLabel, but never reads the admin flag. The fields are
     * renamed for SecurityModePaymentLabelUiRequestData; for example, isLoggedIn becomes
     * isUserAuthenticated.
     */
    private fun buildSecurityModeLabel(isPurchased: Boolean?, productTypeName: String?): SecurityModePaymentLabelUiResponseData {
        val user = profileRepository.getCurrentUser()

        val isBlocked = user?.status == RegistrationStatus.Blocked.jsonName
        val isConsumableByThisProfile = isPurchased == true
        val isLoggedIn = user?.isLoggedIn ?: false
        val canGetFreeContent = featureToggleProvider.isFreeAccessEnabled()
        val productType = findProductType(productTypeName)

        val securityModeLabelRequest = SecurityModePaymentLabelUiRequestData(
            isUserAuthenticated = isLoggedIn,
            isPurchased = isConsumableByThisProfile,
            isAnonymousAccessEnabled = canGetFreeContent,
            isUserBlocked = isBlocked,
            productType = productType,
        )
        return securityModeLabelUIMapper.mapSingle(securityModeLabelRequest)
    }

    /**
     * For example, a null isPurchased reaches the mapper as not purchased, and the pair holds the
     * mapper's paymentLabel and its Int color.
     */
    protected fun createPaymentLabel(isPurchased: Boolean?, productTypeName: String?): Pair<String, Int> {
        val label = buildPaymentLabel(isPurchased, productTypeName)
        return PairFactory.create(label.paymentLabel, label.color)
    }

    protected fun createSecurityModeLabel(isPurchased: Boolean?, productTypeName: String?): Pair<String, Int> {
        val label = buildSecurityModeLabel(isPurchased, productTypeName)
        return PairFactory.create(label.text, label.color)
    }

    /**
     * Unlike the label builders, this method keeps null and false apart. When logged in, true
     * gives AVAILABLE, false gives BLOCKED and null gives UNKNOWN. When not logged in but free
     * access is on, only true gives AVAILABLE. In every other case the result is UNKNOWN, whatever
     * the flag.
     */
    protected fun getPurchaseState(isPurchased: Boolean?): AssetPreview.PurchaseState {
        val user = profileRepository.getCurrentUser()
        return if (user?.isLoggedIn == true) {
            when (isPurchased) {
                true -> AssetPreview.PurchaseState.AVAILABLE
                false -> AssetPreview.PurchaseState.BLOCKED
                null -> AssetPreview.PurchaseState.UNKNOWN
            }
        } else if (featureToggleProvider.isFreeAccessEnabled()) {
            when (isPurchased) {
                true -> AssetPreview.PurchaseState.AVAILABLE
                else -> AssetPreview.PurchaseState.UNKNOWN
            }
        } else {
            AssetPreview.PurchaseState.UNKNOWN
        }
    }
}
