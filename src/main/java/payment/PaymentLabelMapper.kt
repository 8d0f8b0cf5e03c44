/*
 * Maps a PurchaseInfo to the label and colour of a payment button. Both values come from one
 * PurchaseState, which determinePurchaseState derives by checking access, then the need to buy,
 * then restorability, rental and product type. AVAILABLE yields an empty label and colour 0.
 */
package payment

import android.content.Context
import com.ixdezo.android.domain.model.content.preview.PaymentLabelUiResponseData
import labels.ButtonType
import labels.ColorRes
import compat.ColorCompat
import app.mapper.SingleMapper
import purchase.PurchaseInfo
import com.ixdezo.android.domain.model.menu.service.ProductType
import tv.oneplusone.core.model.purchase.PurchaseState

class PaymentLabelMapper(
    private val context: Context,
) : SingleMapper<PurchaseInfo, PaymentLabelUiResponseData> {

    override fun mapSingle(source: PurchaseInfo): PaymentLabelUiResponseData {
        return PaymentLabelUiResponseData(
            paymentLabel = getButtonLabel(source),
            color = getButtonColor(source)
        )
    }

    private fun getButtonLabel(source: PurchaseInfo): String = when (determinePurchaseState(source)) {
        PurchaseState.AVAILABLE -> ""
        PurchaseState.PURCHASE -> context.getString(ButtonType.PURCHASE)
        PurchaseState.SUBSCRIPTION -> context.getString(ButtonType.SUBSCRIPTION)
        PurchaseState.RESTORE_ACCESS -> context.getString(ButtonType.RESTORE_ACCESS)
    }

    private fun getButtonColor(source: PurchaseInfo): Int = when (determinePurchaseState(source)) {
        PurchaseState.AVAILABLE -> 0
        PurchaseState.PURCHASE, PurchaseState.SUBSCRIPTION -> ColorCompat.getColor(context, ColorRes.ACCENT)
        PurchaseState.RESTORE_ACCESS -> ColorCompat.getColor(context, ColorRes.RESTORE)
    }

    /**
     * Computed once for the label and once again for the colour. Accessible content is AVAILABLE
     * before anything else is checked.
     */
    private fun determinePurchaseState(source: PurchaseInfo): PurchaseState = when {
        source.isAccessible() -> PurchaseState.AVAILABLE
        source.requiresPurchase() -> resolvePurchaseState(source)
        else -> PurchaseState.AVAILABLE
    }

    private fun resolvePurchaseState(source: PurchaseInfo): PurchaseState = when {
        // Restorable is checked before rented. So a restorable, rented SVOD item still gives
        // RESTORE_ACCESS.
        source.hasRestorable() -> resolveRestoredPurchaseState(source)
        source.isRented() -> PurchaseState.AVAILABLE
        else -> resolveProductPurchaseState(source)
    }

    /**
     * This step runs only after isRented() returned false in resolvePurchaseState. For example, an
     * unrented TVOD item gives PURCHASE, and with it the ButtonType.PURCHASE label and the ACCENT
     * colour.
     */
    private fun resolveProductPurchaseState(source: PurchaseInfo): PurchaseState = when (source.productType) {
        ProductType.SVOD -> PurchaseState.SUBSCRIPTION
        ProductType.TVOD, ProductType.EST -> resolveRentedState(source.isRented())
        ProductType.AVOD, ProductType.FREE -> PurchaseState.AVAILABLE
        else -> PurchaseState.AVAILABLE
    }

    /**
     * SVOD gives RESTORE_ACCESS, which uses the RESTORE colour. Any product type not listed gives
     * AVAILABLE.
     */
    private fun resolveRestoredPurchaseState(source: PurchaseInfo): PurchaseState = when (source.productType) {
        ProductType.SVOD -> PurchaseState.RESTORE_ACCESS
        ProductType.TVOD, ProductType.EST -> resolveRentedState(source.isRented())
        ProductType.AVOD, ProductType.FREE -> PurchaseState.AVAILABLE
        else -> PurchaseState.AVAILABLE
    }

    private fun resolveRentedState(isRented: Boolean) = if (isRented) {
        PurchaseState.AVAILABLE
    } else {
        PurchaseState.PURCHASE
    }
}
